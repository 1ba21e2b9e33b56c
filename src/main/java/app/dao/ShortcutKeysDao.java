/*
 * Room DAO for custom_shortcut_keys rows, each a shortcut whose keycode list is stored as a JSON
 * string. Inserts go through an inline insertion adapter that serialises keycodes with GsonUtils.
 * Queries read one userId and os in position order and parse the JSON back into a list. Deletes go
 * by id through ShortcutKeysDeletionAdapter. Both writes run inside their own transaction on the
 * shared RoomDatabase, and every method asserts it is not inside a suspending transaction.
 */
package app.dao;


import android.database.Cursor;

import app.json.IntegerListToken;

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.blankj.utilcode.util.GsonUtils;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * 自定义快捷键字设置DAO实现
 */
public final class ShortcutKeysDao implements CustomShortcutKeysDao {
    /**
     * Shared database handle, used for queries and to open transactions. Both adapters compile
     * their statements against it.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public final IntegerListToken keycodesConverter = new IntegerListToken();
    public final ShortcutKeysDeletionAdapter deletionAdapter;

    public ShortcutKeysDao(RoomDatabase database) {
        this.database = database;
        // Inline insertion adapter whose statement writes all eleven columns. bind must fill them
        // in the same order as the column list.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) sends NULL instead of 0 for id, so an entity whose id is still 0 is
                // stored without an explicit id. A nonzero id such as 5 is written as given and,
                // with OR REPLACE, overwrites a row that conflicts on it.
                return "INSERT OR REPLACE INTO `custom_shortcut_keys` (`id`,`userId`,`os`,`position`,`nickName`,`selectText`,`keycodes`,`isSystemOperation`,`controllerType`,`isSingleOperation`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                CustomShortcutKeysTable value = (CustomShortcutKeysTable) entity;
                statement.bindLong(1, value.getId());
                statement.bindLong(2, (long) value.getUserId());
                statement.bindLong(3, (long) value.getOs());
                statement.bindLong(4, (long) value.getPosition());
                if (value.getNickName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNickName());
                }
                if (value.getSelectText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSelectText());
                }
                // keycodes are stored as JSON text, for example a list of 29 and 30 becomes
                // "[29,30]". NULL is bound only if the serialiser itself returns null.
                String _tmp = GsonUtils.toJson(value.getKeycodes());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(8, value.isSystemOperation() ? 1L : 0L);
                if (value.getControllerType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getControllerType());
                }
                statement.bindLong(10, value.isSingleOperation() ? 1L : 0L);
                statement.bindLong(11, (long) value.getType());
            }
        };
        this.deletionAdapter = new ShortcutKeysDeletionAdapter(database);
    }

    /**
     * Loads every shortcut of one user on one os, sorted by position ascending. Returns an empty
     * list when no row matches.
     */
    @Override
    public final ArrayList queryKeys(int userId, int os) {
        RoomDatabase _db = this.database;
        String _sql = "SELECT * FROM custom_shortcut_keys where userId=? and os=? ORDER BY `position` ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, (long) userId);
        _statement.bindLong(2, (long) os);
        // Throws if the calling thread is inside a coroutine transaction, where this blocking read
        // is not allowed.
        _db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal
        // is attached.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            Cursor _cursor2 = _cursor;
            // Column indexes are looked up by name once, before the loop. A missing column throws,
            // so a table without one of these eleven fails before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor2, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor2, "userId");
            int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor2, "os");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor2, "position");
            int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor2, "nickName");
            int _cursorIndexOfSelectText = CursorUtil.getColumnIndexOrThrow(_cursor2, "selectText");
            int _cursorIndexOfKeycodes = CursorUtil.getColumnIndexOrThrow(_cursor2, "keycodes");
            int _cursorIndexOfIsSystemOperation = CursorUtil.getColumnIndexOrThrow(_cursor2, "isSystemOperation");
            int _cursorIndexOfControllerType = CursorUtil.getColumnIndexOrThrow(_cursor2, "controllerType");
            int _cursorIndexOfIsSingleOperation = CursorUtil.getColumnIndexOrThrow(_cursor2, "isSingleOperation");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor2, "type");
            // Sizing the list to the row count avoids growing it while rows are added.
            ArrayList _result = new ArrayList(_cursor2.getCount());
            while (_cursor2.moveToNext()) {
                CustomShortcutKeysTable _item = new CustomShortcutKeysTable();
                _item.setId(_cursor2.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor2.getInt(_cursorIndexOfUserId));
                _item.setOs(_cursor2.getInt(_cursorIndexOfOs));
                _item.setPosition(_cursor2.getInt(_cursorIndexOfPosition));
                String _string;
                // Nullable text columns are checked with isNull first, so a NULL cell becomes a
                // Java null instead of a converted value.
                if (_cursor2.isNull(_cursorIndexOfNickName)) {
                    _string = null;
                } else {
                    _string = _cursor2.getString(_cursorIndexOfNickName);
                }
                _item.setNickName(_string);
                String _string2;
                if (_cursor2.isNull(_cursorIndexOfSelectText)) {
                    _string2 = null;
                } else {
                    _string2 = _cursor2.getString(_cursorIndexOfSelectText);
                }
                _item.setSelectText(_string2);
                String _string3;
                if (_cursor2.isNull(_cursorIndexOfKeycodes)) {
                    _string3 = null;
                } else {
                    _string3 = _cursor2.getString(_cursorIndexOfKeycodes);
                }
                // The stored JSON is parsed back into a list using the type from IntegerListToken.
                // A NULL cell hands null to the parser.
                _item.setKeycodes((List) GsonUtils.fromJson(_string3, new IntegerListToken().getType()));
                // A nonzero integer becomes true and 0 becomes false.
                _item.setSystemOperation((_cursor2.getInt(_cursorIndexOfIsSystemOperation) != 0 ? 1 : 0) != 0);
                String _string4;
                if (_cursor2.isNull(_cursorIndexOfControllerType)) {
                    _string4 = null;
                } else {
                    _string4 = _cursor2.getString(_cursorIndexOfControllerType);
                }
                _item.setControllerType(_string4);
                _item.setSingleOperation(_cursor2.getInt(_cursorIndexOfIsSingleOperation) != 0);
                _item.setType(_cursor2.getInt(_cursorIndexOfType));
                _result.add(_item);
            }
            ArrayList _list = _result;
            // The cursor is closed and the pooled query released on both the normal and the
            // failure path. RoomSQLiteQuery.acquire takes the query from a shared pool that
            // expects it back.
            _cursor.close();
            _statement.release();
            return _list;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Inserts any number of rows in one transaction, so either all of them are written or, if one
     * fails, none are.
     */
    @Override
    public final void insert(CustomShortcutKeysTable... customShortcutKeysTable) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(customShortcutKeysTable);
            // Success must be marked before endTransaction, or the transaction rolls back. On an
            // exception the catch ends it unmarked, discarding every row of this call, and
            // rethrows.
            this.database.setTransactionSuccessful();
            this.database.endTransaction();
        } catch (Throwable th) {
            this.database.endTransaction();
            throw th;
        }
    }

    /**
     * Deletes the row whose id equals the entity's id, inside its own transaction. The entity's
     * other fields are ignored.
     */
    @Override
    public final void delete(CustomShortcutKeysTable customShortcutKeysTable) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An id that is not in the table deletes nothing and raises no error.
            this.deletionAdapter.handle(customShortcutKeysTable);
            this.database.setTransactionSuccessful();
            this.database.endTransaction();
        } catch (Throwable th) {
            this.database.endTransaction();
            throw th;
        }
    }
}
