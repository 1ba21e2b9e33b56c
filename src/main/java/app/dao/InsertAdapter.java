/*
 * Writes a RemoteDevice as one lately_device row, and replaces any existing row it conflicts with.
 * Room compiles the SQL from createQuery, then bind copies the entity's 25 fields into the
 * placeholders in column order. String and boxed integer fields bind NULL when absent, while the
 * times, the 64-bit flag and the user id are always bound as numbers. The adapter opens no
 * transaction, so callers wrap it in their own.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.model.RemoteDevice;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Extends the raw EntityInsertionAdapter, so bind receives an Object and casts it; any entity
 * other than a RemoteDevice fails with ClassCastException.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // INSERT OR REPLACE deletes a conflicting row and then inserts, so every column of the
        // stored row comes from this entity. nullif(?, 0) turns an id of 0 into NULL, and any
        // other id is written as given. The column order here fixes the placeholder indexes used
        // in bind.
        return "INSERT OR REPLACE INTO `lately_device` (`id`,`macAddress`,`deviceName`,`privateIP`,`publicIP`,`connectionCode`,`startTime`,`addTime`,`lastConnectTime`,`remark`,`systemOsVer`,`is64bit`,`cpuInfo`,`graphicsInfo`,`netCardInfo`,`memoryInfo`,`screenInfo`,`online`,`bind`,`clientId`,`lastLoginIp`,`lastLoginTime`,`preLoginIp`,`preLoginTime`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        RemoteDevice remoteDevice = (RemoteDevice) entity;

        // Index 1 feeds the nullif: a getId() of 0 stores NULL, and a getId() of 12 stores 12.
        statement.bindLong(1, remoteDevice.getId());
        // bindNull is used whenever a string is absent, because bindString does not accept null.
        if (remoteDevice.getMacAddress() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, remoteDevice.getMacAddress());
        }

        if (remoteDevice.getDeviceName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, remoteDevice.getDeviceName());
        }

        if (remoteDevice.getPrivateIP() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, remoteDevice.getPrivateIP());
        }

        if (remoteDevice.getPublicIP() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, remoteDevice.getPublicIP());
        }

        if (remoteDevice.getConnectionCode() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, remoteDevice.getConnectionCode());
        }

        // These three times are bound without a null check, so their columns always receive a
        // number.
        statement.bindLong(7, remoteDevice.getStartTime());
        statement.bindLong(8, remoteDevice.getAddTime());
        statement.bindLong(9, remoteDevice.getLastConnectTime());
        if (remoteDevice.getRemark() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, remoteDevice.getRemark());
        }

        if (remoteDevice.getSystemOsVer() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, remoteDevice.getSystemOsVer());
        }

        // The 64-bit flag is stored as an integer and read back with getInt by the DAO.
        statement.bindLong(12, remoteDevice.is64bit());
        if (remoteDevice.getCpuInfo() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, remoteDevice.getCpuInfo());
        }

        if (remoteDevice.getGraphicsInfo() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, remoteDevice.getGraphicsInfo());
        }

        if (remoteDevice.getNetCardInfo() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, remoteDevice.getNetCardInfo());
        }

        if (remoteDevice.getMemoryInfo() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, remoteDevice.getMemoryInfo());
        }

        if (remoteDevice.getScreenInfo() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, remoteDevice.getScreenInfo());
        }

        // online and bind are boxed integers: null maps to a NULL column, and otherwise the int
        // value is stored, so 0 stays distinct from unknown.
        if (remoteDevice.getOnline() == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, remoteDevice.getOnline().intValue());
        }

        if (remoteDevice.getBind() == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, remoteDevice.getBind().intValue());
        }

        if (remoteDevice.getClientId() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, remoteDevice.getClientId());
        }

        if (remoteDevice.getLastLoginIp() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, remoteDevice.getLastLoginIp());
        }

        statement.bindLong(22, remoteDevice.getLastLoginTime());
        if (remoteDevice.getPreLoginIp() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, remoteDevice.getPreLoginIp());
        }

        statement.bindLong(24, remoteDevice.getPreLoginTime());
        // userId is placeholder 25, the last column in the INSERT list.
        statement.bindLong(25, remoteDevice.getUserId());
    }
}
