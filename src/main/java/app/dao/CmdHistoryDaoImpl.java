/*
 * Reads, inserts and deletes rows of the cmd_history table through Room. Queries are built here
 * and mapped column by column into CmdHistoryTable objects. Writes go through the two adapters
 * created in the constructor, which own the SQL text and the parameter binding. Every write runs
 * in its own transaction, so a failure part way through rolls back and leaves the table unchanged.
 */
package app.dao;

import android.database.Cursor;

import cn.i4.frame.data.database.tab.CmdHistoryTable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class CmdHistoryDaoImpl implements CmdHistoryDao {
    public final RoomDatabase database;
    public final CmdHistoryDeleteAdapter deleteAdapter;
    public final CmdHistoryInsertAdapter insertAdapter;

    /**
     * Both adapters are bound to the same database as the DAO, so their statements join the
     * transactions opened here.
     */
    public CmdHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CmdHistoryInsertAdapter(database);
        this.deleteAdapter = new CmdHistoryDeleteAdapter(database);
    }

    @Override // app.dao.CmdHistoryDao
    public final ArrayList queryByDeviceCode(String str) {
        // Returns every row for the given device code as a new list, which is empty rather than
        // null when nothing matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cmd_history where deviceCode=?", 1);
        query.bindString(1, str);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once before the loop, so the mapping does not
            // depend on column order. A missing column throws before any row is read.
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "cmd");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceCode");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CmdHistoryTable table = new CmdHistoryTable();
                String str2 = null;
                table.setId(cursor.getLong(i));
                table.setTimestamp(cursor.getLong(i2));
                // Nullable text columns are checked with isNull first, so SQL NULL becomes a Java
                // null.
                table.setName(cursor.isNull(i3) ? null : cursor.getString(i3));
                table.setCmd(cursor.isNull(i4) ? null : cursor.getString(i4));
                if (!cursor.isNull(i5)) {
                    str2 = cursor.getString(i5);
                }
                table.setDeviceCode(str2);
                arrayList.add(table);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, so
            // neither leaks.
            cursor.close();
            query.release();
        }
    }

    @Override // app.dao.CmdHistoryDao
    public final void insert(CmdHistoryTable entity) {
        this.database.assertNotSuspendingTransaction();
        // The insert adapter acquires, binds, executes and releases its own statement. The
        // transaction commits only if it returns without throwing.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.dao.CmdHistoryDao
    public final void deleteAll(ArrayList list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            CmdHistoryDeleteAdapter cmdHistoryDeleteAdapter = this.deleteAdapter;
            // One statement is acquired for the whole list and rebound for each entity. Rows are
            // deleted by id alone, so an id with no row deletes nothing. An empty list executes
            // nothing but still commits.
            SupportSQLiteStatement statement = cmdHistoryDeleteAdapter.acquire();
            try {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    cmdHistoryDeleteAdapter.bind(statement, it.next());
                    statement.executeUpdateDelete();
                }
                cmdHistoryDeleteAdapter.release(statement);
                this.database.setTransactionSuccessful();
            } catch (Throwable th) {
                // The statement is released before rethrowing. endTransaction then rolls back the
                // deletions already made, because setTransactionSuccessful was never reached.
                cmdHistoryDeleteAdapter.release(statement);
                throw th;
            }
        } finally {
            this.database.endTransaction();
        }
    }
}
