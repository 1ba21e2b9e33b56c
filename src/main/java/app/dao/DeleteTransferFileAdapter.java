/*
 * Deletes a transfer_file row by the id of a TransferFileTable entity; Room's deletion adapter
 * compiles createQuery once and calls bind for each entity it is given.
 */
package app.dao;

import cn.i4.frame.data.database.tab.TransferFileTable;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteTransferFileAdapter extends EntityDeletionOrUpdateAdapter {
    public DeleteTransferFileAdapter(RoomDatabase useDatabaseQuery) {
        super(useDatabaseQuery);
    }

    @Override // db.EntityAdapter
    public final String createQuery() {
        return "DELETE FROM `transfer_file` WHERE `id` = ?";
    }

    @Override // db.EntityAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The cast throws ClassCastException for any value that is not a TransferFileTable.
        TransferFileTable entity = (TransferFileTable) value;
        statement.bindLong(1, entity.getId());
    }
}
