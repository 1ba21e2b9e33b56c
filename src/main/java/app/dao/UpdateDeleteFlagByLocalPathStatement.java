package app.dao;

import db.SqlStatement;
import db.Database;

/**
 * Index 1 is the flag and index 2 is the local path. A row matches only when fileLocalPath is
 * equal.
 */
public final class UpdateDeleteFlagByLocalPathStatement extends SqlStatement {
    public UpdateDeleteFlagByLocalPathStatement(Database database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "UPDATE  transfer_file SET isDeleteTransferRecord = ? WHERE fileLocalPath = ?";
    }
}
