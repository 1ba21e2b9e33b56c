package app.dao;

import db.SqlStatement;
import db.Database;

/**
 * Index 1 is the 0/1 flag and index 2 is the row id.
 */
public final class UpdateDeleteFlagByIdStatement extends SqlStatement {
    public UpdateDeleteFlagByIdStatement(Database database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "UPDATE  transfer_file SET isDeleteTransferRecord = ? WHERE id = ?";
    }
}
