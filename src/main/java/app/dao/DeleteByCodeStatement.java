/*
 * Holds a shared, reusable delete of lately_device rows that match a connection code and a user
 * id, bound in that order.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByCodeStatement extends SharedSQLiteStatement {

    public DeleteByCodeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM lately_device where connectionCode=? and userId=?";
    }
}
