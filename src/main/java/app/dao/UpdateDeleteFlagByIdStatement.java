/*
 * Holds the reusable Room statement that sets isDeleteTransferRecord to its first bound value on
 * the row whose id equals the second.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateDeleteFlagByIdStatement extends SharedSQLiteStatement {
    public UpdateDeleteFlagByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "UPDATE  transfer_file SET isDeleteTransferRecord = ? WHERE id = ?";
    }
}
