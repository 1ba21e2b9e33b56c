/*
 * Reusable Room statement that sets loginState on every login_info row at once, because the UPDATE
 * has no WHERE clause. Its single placeholder takes the new state.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LoginStateUpdateStatement extends SharedSQLiteStatement {
    public LoginStateUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE login_info SET loginState = ?";
    }
}
