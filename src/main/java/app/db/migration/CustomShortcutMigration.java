/*
 * Room migration from schema version 5 to 6 that adds the custom_shortcut_keys table and leaves
 * the existing tables unchanged.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class CustomShortcutMigration extends Migration {
    public CustomShortcutMigration() {
        super(5, 6);
    }

    @Override 
    public final void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes this step harmless when the table already exists. Only id is
        // generated; the other NOT NULL columns need values on insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS `custom_shortcut_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `os` INTEGER NOT NULL, `position` INTEGER NOT NULL, `nickName` TEXT, `selectText` TEXT, `keycodes` TEXT, `isSystemOperation` INTEGER NOT NULL, `controllerType` TEXT, `isSingleOperation` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
    }
}
