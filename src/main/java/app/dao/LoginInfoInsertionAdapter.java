/*
 * Room insertion adapter that writes a LoginInfoTable as a login_info row. bind fills the seven
 * placeholders in the same column order as the INSERT text, so the two must change together.
 */
package app.dao;

import cn.i4.frame.data.database.tab.LoginInfoTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LoginInfoInsertionAdapter extends EntityInsertionAdapter {
    public LoginInfoInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key and then inserts this
        // one, so saving the same key twice overwrites rather than failing.
        return "INSERT OR REPLACE INTO `login_info` (`appId`,`exist`,`json`,`token`,`phone`,`userId`,`loginState`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        LoginInfoTable value = (LoginInfoTable) entity;
        statement.bindLong(1, (long) value.getAppId());
        statement.bindLong(2, (long) value.getExist());
        // The string fields may be null. bindString does not accept null, so each nullable column
        // is bound with bindNull instead.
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
    }
}
