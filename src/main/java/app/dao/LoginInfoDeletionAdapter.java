package app.dao;

import cn.i4.frame.data.database.tab.LoginInfoTable;

import o000OO0O.OooO0o_2;

import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

/**
 * Deletes login_info rows by userId; every row with that userId is removed.
 */
public final class LoginInfoDeletionAdapter extends OooO0o_2 {
    public LoginInfoDeletionAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final String createQuery() {
        // The WHERE clause uses userId, not appId.
        return "DELETE FROM `login_info` WHERE `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, (long) ((LoginInfoTable) entity).getUserId());
    }
}
