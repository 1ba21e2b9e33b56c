/*
 * Holds the reusable Room statement that deletes every transfer_file row whose fileRemotePath
 * equals its single bound parameter.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteByRemotePathStatement extends SharedSQLiteStatement {
    public DeleteByRemotePathStatement(RoomDatabase database) {
        super(database);
    }

    @Override // db.SqlStatement
    public final String createQuery() {
        return "DELETE FROM transfer_file where fileRemotePath=?";
    }
}
