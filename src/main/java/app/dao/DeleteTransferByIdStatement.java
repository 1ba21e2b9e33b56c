/*
 * Holds the reusable Room statement that deletes the transfer_file row whose id equals its one
 * bound parameter.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteTransferByIdStatement extends SharedSQLiteStatement {
    public DeleteTransferByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "DELETE FROM transfer_file where id=?";
    }
}
