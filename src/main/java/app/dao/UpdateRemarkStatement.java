/*
 * Shared update that sets remark and lastConnectTime on every lately_device row with a given
 * connection code; callers bind the remark, the time and the code, in that order.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateRemarkStatement extends SharedSQLiteStatement {
    public UpdateRemarkStatement(RoomDatabase database) {
        super(database);
    }
    @Override
    public final String createQuery() {
        return "UPDATE lately_device SET remark = ?, lastConnectTime = ? WHERE connectionCode = ?";
    }
}
