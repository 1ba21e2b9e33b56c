/*
 * Shared Room statement that deletes every row of security_fingerprint. It takes no parameters, so
 * callers bind nothing before running it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FingerprintDeleteAllStatement extends SharedSQLiteStatement {
    public FingerprintDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override // db.SharedStatement
    public final String createQuery() {
        return "DELETE FROM security_fingerprint";
    }
}
