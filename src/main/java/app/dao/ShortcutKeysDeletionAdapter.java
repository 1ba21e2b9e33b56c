/*
 * Room deletion adapter that removes a custom_shortcut_keys row by its id. ShortcutKeysDao hands
 * entities to it inside a transaction.
 */
package app.dao;

import cn.i4.frame.data.database.tab.CustomShortcutKeysTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ShortcutKeysDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public ShortcutKeysDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `custom_shortcut_keys` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Only the id is bound, so an entity still holding the default id 0 matches no row unless
        // one was stored with that id.
        statement.bindLong(1, ((CustomShortcutKeysTable) entity).getId());
    }
}
