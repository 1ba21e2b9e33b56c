package app.dao;

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable;

import o000OO0O.OooO0o_2;

import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

/**
 * Deletes custom shortcut key rows by primary key id; other fields of the entity are ignored.
 */
public final class ShortcutKeysDeletionAdapter extends OooO0o_2 {
    public ShortcutKeysDeletionAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `custom_shortcut_keys` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // An entity that was never inserted, with id 0, matches no row, and the delete is a no-op.
        statement.bindLong(1, ((CustomShortcutKeysTable) entity).getId());
    }
}
