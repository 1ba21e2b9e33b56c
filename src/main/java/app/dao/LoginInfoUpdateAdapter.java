/*
 * Room update adapter that rewrites every column of the login_info row whose userId matches the
 * entity's userId. bind fills SET placeholders 1 to 7 from the entity and placeholder 8 for the
 * WHERE clause.
 */
package app.dao;

import cn.i4.frame.data.database.tab.LoginInfoTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LoginInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public LoginInfoUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE lets the update overwrite another row whose unique key collides with the new
        // values, instead of aborting the statement.
        return "UPDATE OR REPLACE `login_info` SET `appId` = ?,`exist` = ?,`json` = ?,`token` = ?,`phone` = ?,`userId` = ?,`loginState` = ? WHERE `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        LoginInfoTable value = (LoginInfoTable) entity;
        statement.bindLong(1, (long) value.getAppId());
        statement.bindLong(2, (long) value.getExist());
        if (value.getJson() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getJson());
        }
        if (value.getToken() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getToken());
        }
        if (value.getPhone() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getPhone());
        }
        statement.bindLong(6, (long) value.getUserId());
        statement.bindLong(7, (long) value.getLoginState());
        // The eighth placeholder is the WHERE key and reuses the same userId written to column 6.
        // The row to change is therefore looked up by the entity's current userId.
        statement.bindLong(8, (long) value.getUserId());
    }
}
