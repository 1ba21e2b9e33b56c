/*
 * Implements transfer_file data access on Room. Each write binds its arguments to a compiled
 * statement and runs it inside a database transaction, and each read maps cursor rows into new
 * TransferFileTable objects. Fixed statements come from shared statement and adapter objects built
 * once in the constructor and are acquired and released around each call. List-based methods build
 * their SQL per call, with one placeholder per element. Every method calls Room's
 * suspending-transaction guard and blocks the calling thread until its database work ends.
 */
package app.dao;

import android.database.Cursor;

import cn.i4.frame.data.database.tab.TransferFileTable;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.util.StringUtil;

public final class TransferFileDaoImpl implements TransferFileDao {
  /**
   * The database that compiles every statement below and whose transactions wrap each write.
   */
  public final RoomDatabase database;

  /**
   * Compiles the insert-or-replace once; both insert and update go through it.
   */
  public final InsertTransferFileAdapter insertAdapter;

  public final DeleteTransferFileAdapter deleteAdapter;

  /**
   * Sets isDeleteTransferRecord for one id; used by updateDeleteFlagById.
   */
  public final UpdateDeleteFlagByIdStatement updateDeleteFlagByIdStatement;

  /**
   * Sets isDeleteTransferRecord for one fileLocalPath; used by updateUploadFlag.
   */
  public final UpdateDeleteFlagByLocalPathStatement updateDeleteFlagByLocalPathStatement;

  /**
   * Used by deleteById.
   */
  public final DeleteTransferByIdStatement deleteByIdStatement;

  /**
   * Deletes by fileRemotePath; used by deleteByDeviceCode.
   */
  public final DeleteByRemotePathStatement deleteByRemotePathStatement;

  /**
   * Each shared statement is created once per DAO instance, so its compiled SQL is reused across
   * calls instead of being rebuilt each time.
   */
  public TransferFileDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new InsertTransferFileAdapter(database);
    deleteAdapter = new DeleteTransferFileAdapter(database);
    updateDeleteFlagByIdStatement = new UpdateDeleteFlagByIdStatement(database);
    updateDeleteFlagByLocalPathStatement = new UpdateDeleteFlagByLocalPathStatement(database);
    deleteByIdStatement = new DeleteTransferByIdStatement(database);
    deleteByRemotePathStatement = new DeleteByRemotePathStatement(database);
  }

  /**
   * Because the insert adapter binds id through nullif, an entity whose id is 0 is written with a
   * NULL id rather than replacing a row with id 0.
   */
  @Override
  public void update(TransferFileTable transferFile) {
    // Room throws IllegalStateException here when the call comes from a coroutine context
    // inherited from a suspending transaction that this thread is not part of.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Insert-or-replace rewrites the row with transferFile's id, so every field is updated.
      insertAdapter.insert(transferFile);
      // This line runs only when the insert did not throw; endTransaction then commits, and
      // otherwise it rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the row ID SQLite reports for the written row, which tells callers the key that was
   * assigned when the entity's id was 0.
   */
  @Override
  public long insert(TransferFileTable transferFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    long _result;
    try {
      // acquire hands back the adapter's cached statement, or a fresh one if another caller holds
      // it; the finally releases it even when execution throws.
      final InsertTransferFileAdapter _adapter = insertAdapter;
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        _adapter.bind(_stmt, transferFile);
        // Android's executeInsert gives -1 when the insert did not succeed.
        _result = _stmt.executeInsert();
      } finally {
        _adapter.release(_stmt);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Binds deviceCode to the single placeholder of the shared statement, which deletes rows whose
   * fileRemotePath equals it; the affected-row count is discarded.
   */
  @Override
  public void deleteByDeviceCode(String deviceCode) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByRemotePathStatement.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and fileRemotePath=NULL matches no row in SQL, so nothing is
    // deleted.
    if (deviceCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceCode);
    }
    // Binding happens before the transaction opens, and the finally ends the transaction before
    // releasing the statement for the next call.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByRemotePathStatement.release(_stmt);
    }
  }

  /**
   * Sets isDeleteTransferRecord to 1 or 0 on the row with the given id; an id with no row changes
   * nothing.
   */
  @Override
  public void updateDeleteFlagById(long id, boolean isDelete) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateDeleteFlagByIdStatement.acquire();
    int _argIndex = 1;
    // Placeholder 1 holds the flag and placeholder 2 the id, matching the statement's SQL; for
    // example, (42, true) runs SET isDeleteTransferRecord = 1 WHERE id = 42.
    int _tmp = isDelete ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDeleteFlagByIdStatement.release(_stmt);
    }
  }

  /**
   * Removes the row with this id through the shared delete statement; an id with no row deletes
   * nothing and raises no error.
   */
  @Override
  public void deleteById(long id) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row whose fileRemotePath is in the list. The SQL is built per call because the
   * placeholder count depends on the list size.
   */
  @Override
  public void deleteByPaths(List<String> paths) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM transfer_file where fileRemotePath in (");
    // paths must be non-null. An empty list yields "in ()", which SQLite accepts and which matches
    // no row.
    final int _inputSize = paths.size();
    // For three paths this appends ?,?,? so the SQL ends in (?,?,?), and the loop below binds
    // indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : paths) {
      // A null element binds NULL, which never equals a stored path, so it only fills its slot.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Has the same shape as deleteByPaths, but matches on id and binds each Long as an integer.
   */
  @Override
  public void deleteByIds(List<Long> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM transfer_file where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // The null check keeps a null Long from being unboxed, which would throw
      // NullPointerException.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds isUpload as 1 or 0 into the first placeholder of the statement that sets
   * isDeleteTransferRecord, and binds filePath into the second, matching rows by fileLocalPath.
   */
  @Override
  public void updateUploadFlag(String filePath, boolean isUpload) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateDeleteFlagByLocalPathStatement.acquire();
    int _argIndex = 1;
    int _tmp = isUpload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null filePath binds NULL, and fileLocalPath = NULL is never true, so no row changes.
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDeleteFlagByLocalPathStatement.release(_stmt);
    }
  }

  /**
   * Sets isDeleteTransferRecord on every row whose fileLocalPath is in paths, using one statement
   * and one transaction.
   */
  @Override
  public void updateDeleteFlags(List<String> paths, boolean isDelete) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE  transfer_file SET isDeleteTransferRecord = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE fileLocalPath in (");
    final int _inputSize = paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // The flag takes placeholder 1, so paths start at index 2; with two paths the SQL ends in
    // (?,?), bound at indexes 2 and 3.
    int _tmp = isDelete ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : paths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Works like updateDeleteFlags but matches on id: the flag is at index 1, ids start at index 2,
   * and a null Long binds NULL, which matches nothing.
   */
  @Override
  public void updateDeleteFlagByIds(List<Long> ids, boolean isDelete) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE  transfer_file SET isDeleteTransferRecord = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    int _tmp = isDelete ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row whose isUploadDownload matches, mapped into new TransferFileTable objects;
   * when nothing matches, the list is empty rather than null.
   */
  @Override
  public ArrayList<TransferFileTable> queryByUploadState(boolean isUpload) {
    final String _sql = "SELECT * FROM transfer_file where isUploadDownload=?";
    // acquire takes a query object from Room's shared pool with room for one argument, and the
    // finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isUpload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on the column order that SELECT * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "fileSize");
      final int _cursorIndexOfFileCompleteTime = CursorUtil.getColumnIndex(_cursor, "fileCompleteTime");
      final int _cursorIndexOfUploadDownload = CursorUtil.getColumnIndex(_cursor, "isUploadDownload");
      final int _cursorIndexOfFileRemotePath = CursorUtil.getColumnIndex(_cursor, "fileRemotePath");
      final int _cursorIndexOfFileLocalPath = CursorUtil.getColumnIndex(_cursor, "fileLocalPath");
      final int _cursorIndexOfDeleteTransferRecord = CursorUtil.getColumnIndex(_cursor, "isDeleteTransferRecord");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndex(_cursor, "deviceCode");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      // getCount presizes the list to the number of matching rows.
      final ArrayList<TransferFileTable> _result = new ArrayList<TransferFileTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferFileTable _item;
        _item = new TransferFileTable();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFileName;
        // Only string columns are checked for NULL; numeric columns are read directly.
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpFileCompleteTime;
        _tmpFileCompleteTime = _cursor.getLong(_cursorIndexOfFileCompleteTime);
        _item.setFileCompleteTime(_tmpFileCompleteTime);
        final boolean _tmpUploadDownload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadDownload);
        // Any non-zero stored value counts as true, matching the 1 or 0 that the insert adapter
        // writes.
        _tmpUploadDownload = _tmp_1 != 0;
        _item.setUploadDownload(_tmpUploadDownload);
        final String _tmpFileRemotePath;
        if (_cursor.isNull(_cursorIndexOfFileRemotePath)) {
          _tmpFileRemotePath = null;
        } else {
          _tmpFileRemotePath = _cursor.getString(_cursorIndexOfFileRemotePath);
        }
        _item.setFileRemotePath(_tmpFileRemotePath);
        final String _tmpFileLocalPath;
        if (_cursor.isNull(_cursorIndexOfFileLocalPath)) {
          _tmpFileLocalPath = null;
        } else {
          _tmpFileLocalPath = _cursor.getString(_cursorIndexOfFileLocalPath);
        }
        _item.setFileLocalPath(_tmpFileLocalPath);
        final boolean _tmpDeleteTransferRecord;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteTransferRecord);
        _tmpDeleteTransferRecord = _tmp_2 != 0;
        _item.setDeleteTransferRecord(_tmpDeleteTransferRecord);
        final String _tmpDeviceCode;
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _tmpDeviceCode = null;
        } else {
          _tmpDeviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        _item.setDeviceCode(_tmpDeviceCode);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally runs whether mapping succeeded or threw, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows that match all four filters. Placeholders follow the SQL order, so userId is
   * bound third and deviceCode fourth, although deviceCode comes earlier in the parameter list.
   */
  @Override
  public ArrayList<TransferFileTable> queryFiles(boolean isUploadDownload, boolean isDeleteTransferRecord,
      String deviceCode, int userId) {
    final String _sql = "SELECT * FROM transfer_file where isUploadDownload=? and isDeleteTransferRecord=? and userId=? and deviceCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = isUploadDownload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = isDeleteTransferRecord ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 4;
    // A null deviceCode binds NULL, and deviceCode=NULL is never true, so the result is then
    // empty.
    if (deviceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceCode);
    }
    database.assertNotSuspendingTransaction();
    // The row mapping below is the same as in queryByUploadState.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "fileSize");
      final int _cursorIndexOfFileCompleteTime = CursorUtil.getColumnIndex(_cursor, "fileCompleteTime");
      final int _cursorIndexOfUploadDownload = CursorUtil.getColumnIndex(_cursor, "isUploadDownload");
      final int _cursorIndexOfFileRemotePath = CursorUtil.getColumnIndex(_cursor, "fileRemotePath");
      final int _cursorIndexOfFileLocalPath = CursorUtil.getColumnIndex(_cursor, "fileLocalPath");
      final int _cursorIndexOfDeleteTransferRecord = CursorUtil.getColumnIndex(_cursor, "isDeleteTransferRecord");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndex(_cursor, "deviceCode");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final ArrayList<TransferFileTable> _result = new ArrayList<TransferFileTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferFileTable _item;
        _item = new TransferFileTable();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpFileCompleteTime;
        _tmpFileCompleteTime = _cursor.getLong(_cursorIndexOfFileCompleteTime);
        _item.setFileCompleteTime(_tmpFileCompleteTime);
        final boolean _tmpUploadDownload;
        final int _tmp_2;
        // Non-zero means true for both boolean columns.
        _tmp_2 = _cursor.getInt(_cursorIndexOfUploadDownload);
        _tmpUploadDownload = _tmp_2 != 0;
        _item.setUploadDownload(_tmpUploadDownload);
        final String _tmpFileRemotePath;
        if (_cursor.isNull(_cursorIndexOfFileRemotePath)) {
          _tmpFileRemotePath = null;
        } else {
          _tmpFileRemotePath = _cursor.getString(_cursorIndexOfFileRemotePath);
        }
        _item.setFileRemotePath(_tmpFileRemotePath);
        final String _tmpFileLocalPath;
        if (_cursor.isNull(_cursorIndexOfFileLocalPath)) {
          _tmpFileLocalPath = null;
        } else {
          _tmpFileLocalPath = _cursor.getString(_cursorIndexOfFileLocalPath);
        }
        _item.setFileLocalPath(_tmpFileLocalPath);
        final boolean _tmpDeleteTransferRecord;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleteTransferRecord);
        _tmpDeleteTransferRecord = _tmp_3 != 0;
        _item.setDeleteTransferRecord(_tmpDeleteTransferRecord);
        final String _tmpDeviceCode;
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _tmpDeviceCode = null;
        } else {
          _tmpDeviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        _item.setDeviceCode(_tmpDeviceCode);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
