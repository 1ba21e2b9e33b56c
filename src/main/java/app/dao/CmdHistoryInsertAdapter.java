/*
 * Supplies the insert-or-replace statement for cmd_history and binds the five fields of a
 * CmdHistoryTable to its placeholders in column order.
 */
package app.dao;

import cn.i4.frame.data.database.tab.CmdHistoryTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CmdHistoryInsertAdapter extends EntityInsertionAdapter {
    public CmdHistoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // db.EntityStatementAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CmdHistoryTable entity = (CmdHistoryTable) obj;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        // bindString does not accept null, so null text fields are bound with bindNull.
        if (entity.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getName());
        }
        if (entity.getCmd() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getCmd());
        }
        if (entity.getDeviceCode() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDeviceCode());
        }
    }

    @Override // db.EntityStatementAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns a new id. An entity with
        // id 0 adds a row, while one with id 12 replaces row 12.
        return "INSERT OR REPLACE INTO `cmd_history` (`id`,`timestamp`,`name`,`cmd`,`deviceCode`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
