package app.dao;

import app.model.RemoteDevice;

import o000O0oo.o0OoOo0_2;

/**
 * Insert adapter for RemoteDevice. Parameter order in the SQL and in the binding method below must
 * stay identical.
 */
public final class InsertAdapter extends o000OO0O.OooO0o_2 {
    public InsertAdapter(o000OO0O.OooOo_2 database) {
        // The second constructor argument differs here from the update and delete adapters, which
        // pass 0.
        super(database, 1);
    }

    @Override
    public final String OooO0O0() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved object with id 0 gets a generated
        // id. For example id 0 becomes NULL and an auto id is assigned, while id 7 is stored as 7.
        // OR REPLACE deletes any existing row whose key collides before inserting.
        return "INSERT OR REPLACE INTO `lately_device` (`id`,`macAddress`,`deviceName`,`privateIP`,`publicIP`,`connectionCode`,`startTime`,`addTime`,`lastConnectTime`,`remark`,`systemOsVer`,`is64bit`,`cpuInfo`,`graphicsInfo`,`netCardInfo`,`memoryInfo`,`screenInfo`,`online`,`bind`,`clientId`,`lastLoginIp`,`lastLoginTime`,`preLoginIp`,`preLoginTime`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void OooO0Oo(o0OoOo0_2 statement, Object entity) {
        RemoteDevice remoteDevice = (RemoteDevice) entity;

        // The id is always bound, even when it is 0; the SQL above handles the 0 case.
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

        // Null online or bind values are written as SQL NULL, which is why the read side maps them
        // back as Integer.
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
        // userId is the last column, parameter 25. Together with connectionCode it is the pair the
        // DAO uses to find duplicates.
        statement.OooOo00(25, remoteDevice.getUserId());
    }
}
