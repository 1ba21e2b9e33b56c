package app.dao;

import db.LocalDatabase;
import db.SharedStatement;

/**
 * Removes fingerprint rows for every user, not only the current one.
 */
public final class FingerprintDeleteAllStatement extends SharedStatement {
    public FingerprintDeleteAllStatement(LocalDatabase database) {
        super(database);
    }

    @Override // db.SharedStatement
    public final String createQuery() {
        return "DELETE FROM security_fingerprint";
    }
}
