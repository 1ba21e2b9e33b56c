package app.dao;

import db.LocalDatabase;
import db.SharedStatement;

/**
 * Shared statement with a single userId placeholder at bind index 1.
 */
public final class FingerprintDeleteByUserIdStatement extends SharedStatement {
    public FingerprintDeleteByUserIdStatement(LocalDatabase database) {
        super(database);
    }

    @Override // db.SharedStatement
    public final String createQuery() {
        return "DELETE FROM security_fingerprint where userId=?";
    }
}
