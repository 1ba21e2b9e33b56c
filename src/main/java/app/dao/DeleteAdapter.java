/*
 * Deletes the lately_device row whose id equals a RemoteDevice's id. Room compiles the SQL from
 * createQuery, then calls bind for each entity before it runs the statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.model.RemoteDevice;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public DeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `lately_device` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        RemoteDevice remoteDevice = (RemoteDevice) entity;
        statement.bindLong(1, remoteDevice.getId());
    }
}
