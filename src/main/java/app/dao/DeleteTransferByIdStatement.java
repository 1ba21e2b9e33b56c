package app.dao;

import db.SqlStatement;
import db.Database;

/**
 * Pooled single-row delete by id, bound at index 1 only.
 */
public final class DeleteTransferByIdStatement extends SqlStatement {
    public DeleteTransferByIdStatement(Database database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "DELETE FROM transfer_file where id=?";
    }
}
