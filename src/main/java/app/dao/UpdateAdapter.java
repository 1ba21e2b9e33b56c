package app.dao;

import app.model.RemoteDevice;

import o000O0oo.o0OoOo0_2;

/**
 * Full-row update keyed on id. Every column is rewritten from the entity, so a null field clears
 * the stored value.
 */
public final class UpdateAdapter extends o000OO0O.OooO0o_2 {
    public UpdateAdapter(o000OO0O.OooOo_2 database) {
        super(database, 0);
    }

    @Override
    public final String OooO0O0() {
        // There are 26 placeholders: 25 for the SET list, then the id again for WHERE. The id is
        // also set to itself, so the primary key stays the same.
        return "UPDATE OR REPLACE `lately_device` SET `id` = ?,`macAddress` = ?,`deviceName` = ?,`privateIP` = ?,`publicIP` = ?,`connectionCode` = ?,`startTime` = ?,`addTime` = ?,`lastConnectTime` = ?,`remark` = ?,`systemOsVer` = ?,`is64bit` = ?,`cpuInfo` = ?,`graphicsInfo` = ?,`netCardInfo` = ?,`memoryInfo` = ?,`screenInfo` = ?,`online` = ?,`bind` = ?,`clientId` = ?,`lastLoginIp` = ?,`lastLoginTime` = ?,`preLoginIp` = ?,`preLoginTime` = ?,`userId` = ? WHERE `id` = ?";
    }

    @Override
    public final void OooO0Oo(o0OoOo0_2 statement, Object entity) {
        RemoteDevice remoteDevice = (RemoteDevice) entity;

        // Parameter 1 is the new id and parameter 26 below is the id to match. Both come from the
        // same getter, so the row keeps its id.
        statement.OooOo00(1, remoteDevice.getId());

            if (remoteDevice.getMacAddress() == null) {
                statement.Oooo0oO(2);
            } else {
                statement.OooOO0o(2, remoteDevice.getMacAddress());
            }

        if (remoteDevice.getDeviceName() == null) {
            statement.Oooo0oO(3);
        } else {
            statement.OooOO0o(3, remoteDevice.getDeviceName());
        }

        if (remoteDevice.getPrivateIP() == null) {
            statement.Oooo0oO(4);
        } else {
            statement.OooOO0o(4, remoteDevice.getPrivateIP());
        }

        if (remoteDevice.getPublicIP() == null) {
            statement.Oooo0oO(5);
        } else {
            statement.OooOO0o(5, remoteDevice.getPublicIP());
        }

        if (remoteDevice.getConnectionCode() == null) {
            statement.Oooo0oO(6);
        } else {
            statement.OooOO0o(6, remoteDevice.getConnectionCode());
        }

        statement.OooOo00(7, remoteDevice.getStartTime());
        statement.OooOo00(8, remoteDevice.getAddTime());
        statement.OooOo00(9, remoteDevice.getLastConnectTime());
        if (remoteDevice.getRemark() == null) {
            statement.Oooo0oO(10);
        } else {
            statement.OooOO0o(10, remoteDevice.getRemark());
        }

        if (remoteDevice.getSystemOsVer() == null) {
            statement.Oooo0oO(11);
        } else {
            statement.OooOO0o(11, remoteDevice.getSystemOsVer());
        }

        statement.OooOo00(12, remoteDevice.getIs64bit());
        if (remoteDevice.getCpuInfo() == null) {
            statement.Oooo0oO(13);
        } else {
            statement.OooOO0o(13, remoteDevice.getCpuInfo());
        }

        if (remoteDevice.getGraphicsInfo() == null) {
            statement.Oooo0oO(14);
        } else {
            statement.OooOO0o(14, remoteDevice.getGraphicsInfo());
        }

        if (remoteDevice.getNetCardInfo() == null) {
            statement.Oooo0oO(15);
        } else {
            statement.OooOO0o(15, remoteDevice.getNetCardInfo());
        }

        if (remoteDevice.getMemoryInfo() == null) {
            statement.Oooo0oO(16);
        } else {
            statement.OooOO0o(16, remoteDevice.getMemoryInfo());
        }

        if (remoteDevice.getScreenInfo() == null) {
            statement.Oooo0oO(17);
        } else {
            statement.OooOO0o(17, remoteDevice.getScreenInfo());
        }

        if (remoteDevice.getOnline() == null) {
            statement.Oooo0oO(18);
        } else {
            statement.OooOo00(18, remoteDevice.getOnline().intValue());
        }

        if (remoteDevice.getBind() == null) {
            statement.Oooo0oO(19);
        } else {
            statement.OooOo00(19, remoteDevice.getBind().intValue());
        }

        if (remoteDevice.getClientId() == null) {
            statement.Oooo0oO(20);
        } else {
            statement.OooOO0o(20, remoteDevice.getClientId());
        }

        if (remoteDevice.getLastLoginIp() == null) {
            statement.Oooo0oO(21);
        } else {
            statement.OooOO0o(21, remoteDevice.getLastLoginIp());
        }

        statement.OooOo00(22, remoteDevice.getLastLoginTime());
        if (remoteDevice.getPreLoginIp() == null) {
            statement.Oooo0oO(23);
        } else {
            statement.OooOO0o(23, remoteDevice.getPreLoginIp());
        }

        statement.OooOo00(24, remoteDevice.getPreLoginTime());
        statement.OooOo00(25, remoteDevice.getUserId());
        // This is the WHERE id = ? value. If the entity's id does not match an existing row, the
        // update changes nothing.
        statement.OooOo00(26, remoteDevice.getId());
    }
}
