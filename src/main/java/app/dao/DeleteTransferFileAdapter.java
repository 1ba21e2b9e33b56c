package app.dao;

import cn.i4.frame.data.database.tab.TransferFileTable;

import db.Database;
import db.EntityAdapter;

import sqlite.Invoker;

/**
 * Deletes by primary key only; the entity's other fields are never read.
 */
public final class DeleteTransferFileAdapter extends EntityAdapter {
    public DeleteTransferFileAdapter(Database useDatabaseQuery) {
        super(useDatabaseQuery, 0);
    }

    @Override // db.EntityAdapter
    public final String createQuery() {
        return "DELETE FROM `transfer_file` WHERE `id` = ?";
    }

    @Override // db.EntityAdapter
    public final void bind(Invoker statement, Object value) {
        TransferFileTable entity = (TransferFileTable) value;
        statement.bindLong(1, entity.getId());
    }
}
