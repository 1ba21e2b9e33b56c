/*
 * Supplies the delete-by-id statement that CmdHistoryDaoImpl.deleteAll runs once per entity.
 */
package app.dao;

import cn.i4.frame.data.database.tab.CmdHistoryTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CmdHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public CmdHistoryDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // db.EntityStatementAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CmdHistoryTable entity = (CmdHistoryTable) obj;
        // Only the id is bound, matching the single placeholder. An entity with id 5 deletes the
        // row whose id is 5, whatever its other fields hold.
        statement.bindLong(1, entity.getId());
    }

    @Override // db.EntityStatementAdapter
    public final String createQuery() {
        return "DELETE FROM `cmd_history` WHERE `id` = ?";
    }
}
