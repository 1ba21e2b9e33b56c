/*
 * Extends RoomDatabase with one abstract getter per DAO, seven in all, so callers reach each table
 * through a database instance. The concrete implementation supplies the DAOs, and callers never
 * construct them directly.
 */
package cn.i4.frame.data.database

import app.dao.CmdHistoryDao
import app.dao.CustomShortcutKeysDao
import app.dao.DeviceDao
import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.dao.TransferFileDao
import app.dao.UserInfoDao
import androidx.room.RoomDatabase

abstract class I4RemoteDatabase : RoomDatabase() {
    abstract fun getUserInfoDao(): UserInfoDao
    abstract fun getDeviceDao(): DeviceDao
    abstract fun getFingerprintDao(): FingerprintDao
    abstract fun getCustomShortcutKeysDao(): CustomShortcutKeysDao
    abstract fun getTransferFileDao(): TransferFileDao
    abstract fun getCmdHistoryDao(): CmdHistoryDao
    abstract fun getLoginInfoDao(): LoginInfoDao
}
