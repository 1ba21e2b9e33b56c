/*
 * Shared Room statement that deletes the security_fingerprint rows of one user. The caller binds
 * the userId to placeholder 1 before running it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FingerprintDeleteByUserIdStatement extends SharedSQLiteStatement {
    public FingerprintDeleteByUserIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override // db.SharedStatement
    public final String createQuery() {
        return "DELETE FROM security_fingerprint where userId=?";
    }
}
