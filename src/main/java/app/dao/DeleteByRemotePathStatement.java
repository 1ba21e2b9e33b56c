package app.dao;

import db.SqlStatement;
import db.Database;

/**
 * Matches on fileRemotePath; the DAO reaches this through deleteByDeviceCode.
 */
public final class DeleteByRemotePathStatement extends SqlStatement {
    public DeleteByRemotePathStatement(Database database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "DELETE FROM transfer_file where fileRemotePath=?";
    }
}
