/*
 * Overwrites every column of the lately_device row whose id matches a RemoteDevice. Room compiles
 * createQuery, and for each entity it calls bind and executes the statement. bind fills the 25 SET
 * placeholders in the same column order as the insert adapter, then fills the WHERE id as
 * placeholder 26. Nullable strings and the boxed online and bind values become NULL when absent.
 * If no row has that id, nothing changes.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.model.RemoteDevice;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Raw adapter type: bind receives an Object and casts it to RemoteDevice.
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public UpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means that if the new values break a unique or key constraint, the other
        // conflicting row is removed so this update can proceed. SET id = ? receives the same
        // value as the WHERE id, so the row keeps its key.
        return "UPDATE OR REPLACE `lately_device` SET `id` = ?,`macAddress` = ?,`deviceName` = ?,`privateIP` = ?,`publicIP` = ?,`connectionCode` = ?,`startTime` = ?,`addTime` = ?,`lastConnectTime` = ?,`remark` = ?,`systemOsVer` = ?,`is64bit` = ?,`cpuInfo` = ?,`graphicsInfo` = ?,`netCardInfo` = ?,`memoryInfo` = ?,`screenInfo` = ?,`online` = ?,`bind` = ?,`clientId` = ?,`lastLoginIp` = ?,`lastLoginTime` = ?,`preLoginIp` = ?,`preLoginTime` = ?,`userId` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        RemoteDevice remoteDevice = (RemoteDevice) entity;

        // The id is bound twice, here for SET and as placeholder 26 for WHERE. For example, id 5
        // updates row 5 and leaves its id at 5.
        statement.bindLong(1, remoteDevice.getId());

            // bindNull is used when a string is absent, because bindString does not accept null.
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

        // The times are copied with no null check, so an update always overwrites them with the
        // entity's current values.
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

        // The 64-bit flag is overwritten unconditionally as an integer.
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

        // The boxed value is unboxed only after the null check, which avoids a
        // NullPointerException from intValue.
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
        // userId closes the SET list as placeholder 25.
        statement.bindLong(25, remoteDevice.getUserId());
        // Placeholder 26 is the WHERE id that selects the row to overwrite.
        statement.bindLong(26, remoteDevice.getId());
    }
}
