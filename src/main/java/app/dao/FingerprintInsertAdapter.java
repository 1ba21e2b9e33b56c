/*
 * Supplies the insert-or-replace statement for security_fingerprint, binding userId, IV and key in
 * that column order.
 */
package app.dao;

import cn.i4.frame.data.database.tab.FingerprintTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FingerprintInsertAdapter extends EntityInsertionAdapter {
    public FingerprintInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // db.EntityStatementAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        FingerprintTable entity = (FingerprintTable) obj;
        statement.bindLong(1, entity.getUserId());
        // The IV and key may be null, so they are written as SQL NULL through bindNull.
        if (entity.getFingerprintIv() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getFingerprintIv());
        }
        if (entity.getFingerprintKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getFingerprintKey());
        }
    }

    @Override // db.EntityStatementAdapter
    public final String createQuery() {
        // There is no nullif wrapper here. The userId is bound as given, so a userId of 0 is
        // stored as 0 and does not generate a new value.
        return "INSERT OR REPLACE INTO `security_fingerprint` (`userId`,`fingerprintIv`,`fingerprintKey`) VALUES (?,?,?)";
    }
}
