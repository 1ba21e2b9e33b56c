package app.dao;

import cn.i4.frame.data.database.tab.CmdHistoryTable;

import db.EntityStatementAdapter;
import db.LocalDatabase;

import sqlite.SqlStatement;

/**
 * Deletes one command history row, matched only by its id.
 */
public final class CmdHistoryDeleteAdapter extends EntityStatementAdapter {
    public CmdHistoryDeleteAdapter(LocalDatabase database) {
        super(database, 0);
    }

    @Override // db.EntityStatementAdapter
    public final void bind(SqlStatement statement, Object obj) {
        CmdHistoryTable entity = (CmdHistoryTable) obj;
        // Only the id is bound; the other fields of the entity are ignored.
        statement.bindLong(1, entity.getId());
    }

    @Override // db.EntityStatementAdapter
    public final String createQuery() {
        return "DELETE FROM `cmd_history` WHERE `id` = ?";
    }
}
