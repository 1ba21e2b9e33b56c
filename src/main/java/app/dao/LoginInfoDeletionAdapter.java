/*
 * Room deletion adapter that removes a login_info row by userId alone. Room compiles the statement
 * from createQuery, then calls bind for each entity passed to it.
 */
package app.dao;

import cn.i4.frame.data.database.tab.LoginInfoTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LoginInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public LoginInfoDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `login_info` WHERE `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Only userId is bound, so every other field is ignored and whatever row holds that userId
        // is deleted. The entity must be a LoginInfoTable or the cast throws ClassCastException.
        statement.bindLong(1, (long) ((LoginInfoTable) entity).getUserId());
    }
}
