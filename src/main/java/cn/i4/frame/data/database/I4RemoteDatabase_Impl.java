/*
 * Room database implementation for the app's local store of logins, user profiles, recent devices,
 * file transfers, command history, fingerprint values and custom shortcut keys, plus one table
 * that holds only an id. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops,
 * validates and opens the eight tables at schema version 6, and Room calls those hooks as the file
 * is created, migrated or opened. createInvalidationTracker names the same eight tables so
 * observers hear about writes to them. clearAllTables empties all of them in one transaction. Each
 * DAO getter builds its DAO lazily, once, and caches it in a volatile field that every caller
 * shares.
 */
package cn.i4.frame.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.CmdHistoryDao;
import app.dao.CmdHistoryDaoImpl;
import app.dao.CustomShortcutKeysDao;
import app.dao.ShortcutKeysDao;
import app.dao.DaoMarker;
import app.dao.DeviceDao;
import app.dao.LatelyDeviceDaoImpl;
import app.dao.FingerprintDao;
import app.dao.FingerprintDaoImpl;
import app.dao.LoginInfoDao;
import app.dao.LoginInfoDaoImpl;
import app.dao.TransferFileDao;
import app.dao.TransferFileDaoImpl;
import app.dao.UserInfoDao;
import app.dao.UserInfoDaoImpl;

import app.db.migration.CustomShortcutMigration;

/**
 * The table list appears in createAllTables, dropAllTables, onValidateSchema, the invalidation
 * tracker and clearAllTables, so adding or renaming a table means editing every one of these
 * places consistently.
 */
public final class I4RemoteDatabase_Impl extends I4RemoteDatabase {
    /**
     * Each DAO cache below starts null, is written once under the instance lock by its getter, and
     * is then read without the lock; volatile makes a fully built DAO visible to threads that take
     * that lock-free path.
     */
    public volatile LoginInfoDaoImpl loginInfoDao_do_not_use;
    public volatile UserInfoDaoImpl userInfoDao_do_not_use;
    public volatile LatelyDeviceDaoImpl deviceDao_do_not_use;
    public volatile TransferFileDaoImpl transferFileDao_do_not_use;
    public volatile CmdHistoryDaoImpl cmdHistoryDao_do_not_use;
    /**
     * This cache holds a ShortcutKeysDao, and getCustomShortcutKeysDao hands it out as a
     * CustomShortcutKeysDao.
     */
    public volatile ShortcutKeysDao customShortcutKeysDao_do_not_use;
    public volatile FingerprintDaoImpl fingerprintDao_do_not_use;

    /**
     * Builds the SQLite open helper from Room's configuration; the callback created here receives
     * the create, upgrade and open events of the underlying file and forwards them to the delegate
     * methods below.
     */
    @Override 
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 6 is the schema version the file is brought to, and a file with a lower stored
        // version is upgraded through the registered migrations. The first hash string passed
        // after the delegate equals the value written into room_master_table, and RoomOpenHelper
        // compares it with what the file holds.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // Runs for a brand-new file: it creates every table with IF NOT EXISTS, then records
            // the schema identity so a later open can detect a file whose schema differs from this
            // code.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // collect_devices holds nothing but an auto-increment id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `collect_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // login_info is keyed by userId without AUTOINCREMENT, so it holds at most one row
                // per user; json, token and phone are its only nullable columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `login_info` (`appId` INTEGER NOT NULL, `exist` INTEGER NOT NULL, `json` TEXT, `token` TEXT, `phone` TEXT, `userId` INTEGER NOT NULL, `loginState` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                // lately_device uses its own auto-increment id, so the same userId or macAddress
                // may appear in several rows; online, bind and clientId are the only columns here
                // that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lately_device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `privateIP` TEXT NOT NULL, `publicIP` TEXT NOT NULL, `connectionCode` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, `lastConnectTime` INTEGER NOT NULL, `remark` TEXT NOT NULL, `systemOsVer` TEXT NOT NULL, `is64bit` INTEGER NOT NULL, `cpuInfo` TEXT NOT NULL, `graphicsInfo` TEXT NOT NULL, `netCardInfo` TEXT NOT NULL, `memoryInfo` TEXT NOT NULL, `screenInfo` TEXT NOT NULL, `online` INTEGER, `bind` INTEGER, `clientId` TEXT, `lastLoginIp` TEXT NOT NULL, `lastLoginTime` INTEGER NOT NULL, `preLoginIp` TEXT NOT NULL, `preLoginTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
                // user_info, like login_info, is keyed by userId, giving one profile row per user,
                // and every column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`userId` INTEGER NOT NULL, `headFace` TEXT NOT NULL, `birthday` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `phone` TEXT NOT NULL, `weixinNickname` TEXT NOT NULL, `education` INTEGER NOT NULL, `city` INTEGER NOT NULL, `earning` INTEGER NOT NULL, `username` TEXT NOT NULL, `weixin` TEXT NOT NULL, `nickName` TEXT NOT NULL, `interest` TEXT NOT NULL, `hasPassword` INTEGER NOT NULL, `hasUsername` INTEGER NOT NULL, `signature` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                // transfer_file keeps one row per transfer under an auto-increment id, tagged with
                // the deviceCode and userId it belongs to.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileCompleteTime` INTEGER NOT NULL, `isUploadDownload` INTEGER NOT NULL, `fileRemotePath` TEXT NOT NULL, `fileLocalPath` TEXT NOT NULL, `isDeleteTransferRecord` INTEGER NOT NULL, `deviceCode` TEXT NOT NULL, `userId` INTEGER NOT NULL)");
                // cmd_history has no userId column; its rows are tied to a device only through
                // deviceCode.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cmd_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `cmd` TEXT NOT NULL, `deviceCode` TEXT NOT NULL)");
                // security_fingerprint stores one pair of required text values per userId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `security_fingerprint` (`userId` INTEGER NOT NULL, `fingerprintIv` TEXT NOT NULL, `fingerprintKey` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                // custom_shortcut_keys allows several rows per user; nickName, selectText,
                // keycodes and controllerType are nullable, and these flags must stay in step with
                // the NOT NULL flags checked in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_shortcut_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `os` INTEGER NOT NULL, `position` INTEGER NOT NULL, `nickName` TEXT, `selectText` TEXT, `keycodes` TEXT, `isSystemOperation` INTEGER NOT NULL, `controllerType` TEXT, `isSingleOperation` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
                // room_master_table is Room's bookkeeping table; its single row, with id 42, holds
                // the identity hash that is compared when the file is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row at id 42, even if a row with that id
                // already exists.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4150f91680be5a4069cc11dc2598d04')");
            }

            // Used when the file must be rebuilt instead of migrated: it drops the eight tables,
            // leaving room_master_table in place, and then tells each registered callback that a
            // destructive migration happened.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `collect_devices`");
                _db.execSQL("DROP TABLE IF EXISTS `login_info`");
                _db.execSQL("DROP TABLE IF EXISTS `lately_device`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info`");
                _db.execSQL("DROP TABLE IF EXISTS `transfer_file`");
                _db.execSQL("DROP TABLE IF EXISTS `cmd_history`");
                _db.execSQL("DROP TABLE IF EXISTS `security_fingerprint`");
                _db.execSQL("DROP TABLE IF EXISTS `custom_shortcut_keys`");
                // The null check skips notification when no callback list is present, instead of
                // failing.
                if (mCallbacks != null) {
                    // The size is read once before the loop, and callbacks are called in list
                    // order, starting at index 0.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after the tables of a fresh file exist, and only forwards the event to the
            // registered callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Called for every open of the file, after any creation or migration has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned and the invalidation tracker is initialised before the
                // callbacks run, so a callback that works through this database finds both already
                // set.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before migration steps are applied and removes any FTS content-sync triggers;
            // none of the tables declared here is an FTS table, and onPostMigrate adds nothing
            // back.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each expected table description with what TableInfo.read finds in the file,
            // table by table in a fixed order. It returns a failed result naming the first table
            // that differs, with both descriptions. A success is returned only when all eight
            // tables match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // The capacity given to each column map equals the number of columns put into it:
                // 1 here, 25 for lately_device.
                final HashMap<String, TableInfo.Column> _columnsCollectDevices = new HashMap<String, TableInfo.Column>(1);
                // Column arguments are the name, the declared type, the NOT NULL flag, the
                // position in the primary key (0 means not part of it) and the default value; here
                // id is NOT NULL with key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT
                // NOT NULL in createAllTables.
                _columnsCollectDevices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // No table declares foreign keys or indices, so this set, the index set and every
                // such set below are empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCollectDevices = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCollectDevices = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCollectDevices = new TableInfo("collect_devices", _columnsCollectDevices, _foreignKeysCollectDevices, _indicesCollectDevices);
                // Reads the live table's columns, keys and indices from the open file, for
                // comparison with the description built just above.
                final TableInfo _existingCollectDevices = TableInfo.read(_db, "collect_devices");
                // A mismatch returns at once, so later tables are not checked and the message
                // names only this table.
                if (! _infoCollectDevices.equals(_existingCollectDevices)) {
                    return new RoomOpenHelper.ValidationResult(false, "collect_devices(cn.i4.frame.data.database.tab.CollectTable).\n"
                            + " Expected:\n" + _infoCollectDevices + "\n"
                            + " Found:\n" + _existingCollectDevices);
                }
                // login_info expects seven columns; only userId has primary-key position 1, so the
                // key is that single column, as in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsLoginInfo = new HashMap<String, TableInfo.Column>(7);
                _columnsLoginInfo.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLoginInfo.put("exist", new TableInfo.Column("exist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The false NOT NULL flag here must stay in step with the nullable json column in
                // the CREATE statement; changing one side without the other makes validation fail.
                _columnsLoginInfo.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLoginInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLoginInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLoginInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLoginInfo.put("loginState", new TableInfo.Column("loginState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLoginInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLoginInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLoginInfo = new TableInfo("login_info", _columnsLoginInfo, _foreignKeysLoginInfo, _indicesLoginInfo);
                final TableInfo _existingLoginInfo = TableInfo.read(_db, "login_info");
                if (! _infoLoginInfo.equals(_existingLoginInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "login_info(cn.i4.frame.data.database.tab.LoginInfoTable).\n"
                            + " Expected:\n" + _infoLoginInfo + "\n"
                            + " Found:\n" + _existingLoginInfo);
                }
                // 25 columns, matching the lately_device CREATE statement one for one; only id has
                // a primary-key position.
                final HashMap<String, TableInfo.Column> _columnsLatelyDevice = new HashMap<String, TableInfo.Column>(25);
                _columnsLatelyDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("privateIP", new TableInfo.Column("privateIP", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("publicIP", new TableInfo.Column("publicIP", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("connectionCode", new TableInfo.Column("connectionCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("lastConnectTime", new TableInfo.Column("lastConnectTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("systemOsVer", new TableInfo.Column("systemOsVer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("is64bit", new TableInfo.Column("is64bit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("cpuInfo", new TableInfo.Column("cpuInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("graphicsInfo", new TableInfo.Column("graphicsInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("netCardInfo", new TableInfo.Column("netCardInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("memoryInfo", new TableInfo.Column("memoryInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("screenInfo", new TableInfo.Column("screenInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // online, bind and clientId carry false here because the table allows NULL in
                // them.
                _columnsLatelyDevice.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("bind", new TableInfo.Column("bind", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("lastLoginIp", new TableInfo.Column("lastLoginIp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("preLoginIp", new TableInfo.Column("preLoginIp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("preLoginTime", new TableInfo.Column("preLoginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLatelyDevice.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLatelyDevice = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLatelyDevice = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLatelyDevice = new TableInfo("lately_device", _columnsLatelyDevice, _foreignKeysLatelyDevice, _indicesLatelyDevice);
                final TableInfo _existingLatelyDevice = TableInfo.read(_db, "lately_device");
                if (! _infoLatelyDevice.equals(_existingLatelyDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "lately_device(cn.i4.frame.data.database.tab.DeviceInfoTable).\n"
                            + " Expected:\n" + _infoLatelyDevice + "\n"
                            + " Found:\n" + _existingLatelyDevice);
                }
                // user_info expects 16 columns, all NOT NULL, with userId as the sole key column.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(16);
                _columnsUserInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("headFace", new TableInfo.Column("headFace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("weixinNickname", new TableInfo.Column("weixinNickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("education", new TableInfo.Column("education", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("city", new TableInfo.Column("city", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("earning", new TableInfo.Column("earning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("weixin", new TableInfo.Column("weixin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("interest", new TableInfo.Column("interest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("hasPassword", new TableInfo.Column("hasPassword", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("hasUsername", new TableInfo.Column("hasUsername", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
                if (! _infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_info(cn.i4.frame.data.database.tab.UserInfoTable).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // transfer_file expects 10 columns, keyed by the auto-increment id.
                final HashMap<String, TableInfo.Column> _columnsTransferFile = new HashMap<String, TableInfo.Column>(10);
                _columnsTransferFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("fileCompleteTime", new TableInfo.Column("fileCompleteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("isUploadDownload", new TableInfo.Column("isUploadDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("fileRemotePath", new TableInfo.Column("fileRemotePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("fileLocalPath", new TableInfo.Column("fileLocalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("isDeleteTransferRecord", new TableInfo.Column("isDeleteTransferRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransferFile.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTransferFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTransferFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTransferFile = new TableInfo("transfer_file", _columnsTransferFile, _foreignKeysTransferFile, _indicesTransferFile);
                final TableInfo _existingTransferFile = TableInfo.read(_db, "transfer_file");
                if (! _infoTransferFile.equals(_existingTransferFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "transfer_file(cn.i4.frame.data.database.tab.TransferFileTable).\n"
                            + " Expected:\n" + _infoTransferFile + "\n"
                            + " Found:\n" + _existingTransferFile);
                }
                // cmd_history expects 5 columns, keyed by id.
                final HashMap<String, TableInfo.Column> _columnsCmdHistory = new HashMap<String, TableInfo.Column>(5);
                _columnsCmdHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmdHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmdHistory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmdHistory.put("cmd", new TableInfo.Column("cmd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmdHistory.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmdHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmdHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmdHistory = new TableInfo("cmd_history", _columnsCmdHistory, _foreignKeysCmdHistory, _indicesCmdHistory);
                final TableInfo _existingCmdHistory = TableInfo.read(_db, "cmd_history");
                if (! _infoCmdHistory.equals(_existingCmdHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "cmd_history(cn.i4.frame.data.database.tab.CmdHistoryTable).\n"
                            + " Expected:\n" + _infoCmdHistory + "\n"
                            + " Found:\n" + _existingCmdHistory);
                }
                // security_fingerprint expects 3 columns, keyed by userId.
                final HashMap<String, TableInfo.Column> _columnsSecurityFingerprint = new HashMap<String, TableInfo.Column>(3);
                _columnsSecurityFingerprint.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSecurityFingerprint.put("fingerprintIv", new TableInfo.Column("fingerprintIv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSecurityFingerprint.put("fingerprintKey", new TableInfo.Column("fingerprintKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSecurityFingerprint = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSecurityFingerprint = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSecurityFingerprint = new TableInfo("security_fingerprint", _columnsSecurityFingerprint, _foreignKeysSecurityFingerprint, _indicesSecurityFingerprint);
                final TableInfo _existingSecurityFingerprint = TableInfo.read(_db, "security_fingerprint");
                if (! _infoSecurityFingerprint.equals(_existingSecurityFingerprint)) {
                    return new RoomOpenHelper.ValidationResult(false, "security_fingerprint(cn.i4.frame.data.database.tab.FingerprintTable).\n"
                            + " Expected:\n" + _infoSecurityFingerprint + "\n"
                            + " Found:\n" + _existingSecurityFingerprint);
                }
                // custom_shortcut_keys expects 11 columns; four of them (nickName, selectText,
                // keycodes and controllerType) are nullable.
                final HashMap<String, TableInfo.Column> _columnsCustomShortcutKeys = new HashMap<String, TableInfo.Column>(11);
                _columnsCustomShortcutKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("os", new TableInfo.Column("os", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("selectText", new TableInfo.Column("selectText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("keycodes", new TableInfo.Column("keycodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("isSystemOperation", new TableInfo.Column("isSystemOperation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("controllerType", new TableInfo.Column("controllerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("isSingleOperation", new TableInfo.Column("isSingleOperation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomShortcutKeys.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCustomShortcutKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCustomShortcutKeys = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCustomShortcutKeys = new TableInfo("custom_shortcut_keys", _columnsCustomShortcutKeys, _foreignKeysCustomShortcutKeys, _indicesCustomShortcutKeys);
                final TableInfo _existingCustomShortcutKeys = TableInfo.read(_db, "custom_shortcut_keys");
                if (! _infoCustomShortcutKeys.equals(_existingCustomShortcutKeys)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_shortcut_keys(cn.i4.frame.data.database.tab.CustomShortcutKeysTable).\n"
                            + " Expected:\n" + _infoCustomShortcutKeys + "\n"
                            + " Found:\n" + _existingCustomShortcutKeys);
                }
                // Reached only when all eight tables match; the null message means there is
                // nothing to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Left empty: nothing is restored after migrations, so triggers removed in
            // onPreMigrate are not recreated.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "c4150f91680be5a4069cc11dc2598d04", "7de08a94a6227ff6bfbdf4643d01b32b");
        // configuration.name selects the database file, and the open callback built above is
        // attached here, so every open of that file goes through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper factory from the configuration creates the actual helper; the file is opened
        // later, when the helper's database is first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The invalidation tracker watches exactly the eight listed table names; a table left out here
     * would not notify observers when it is written.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because none of the tables has an FTS shadow table and no views are
        // declared.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "collect_devices","login_info","lately_device","user_info","transfer_file","cmd_history","security_fingerprint","custom_shortcut_keys");
    }

    /**
     * Deletes every row from the eight tables while keeping their schema, then checkpoints and
     * compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed in the
        // configuration.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All eight deletes share one transaction, so either every table is emptied or, if a
            // statement throws, the changes are rolled back together.
            super.beginTransaction();
            // No foreign keys link the tables, so the order of the deletes carries no constraint.
            _db.execSQL("DELETE FROM `collect_devices`");
            _db.execSQL("DELETE FROM `login_info`");
            _db.execSQL("DELETE FROM `lately_device`");
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `transfer_file`");
            _db.execSQL("DELETE FROM `cmd_history`");
            _db.execSQL("DELETE FROM `security_fingerprint`");
            _db.execSQL("DELETE FROM `custom_shortcut_keys`");
            // Marks the transaction for commit; if any DELETE throws first, this line is skipped
            // and endTransaction rolls the work back.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, so the transaction opened above is always
            // closed.
            super.endTransaction();
            // A full WAL checkpoint writes logged changes back into the main database file before
            // VACUUM; the returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when clearAllTables runs within an
            // enclosing transaction that is still open, the vacuum is skipped and only the deletes
            // and the checkpoint take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the type converters it needs; every list is empty, so none of
     * them requires a converter.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DaoMarker.class, Collections.emptyList());
        _typeConvertersMap.put(LoginInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(TransferFileDao.class, Collections.emptyList());
        _typeConvertersMap.put(CmdHistoryDao.class, Collections.emptyList());
        _typeConvertersMap.put(FingerprintDao.class, Collections.emptyList());
        _typeConvertersMap.put(CustomShortcutKeysDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration specs are required, so the returned set is empty.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Ignores the spec map passed in and always returns a one-element list holding a new
     * CustomShortcutMigration, which Room adds to the migrations it can apply.
     */
    @Override
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Arrays.asList returns a fixed-size list, so callers cannot add entries to it or remove
        // them.
        return Arrays.asList(new Migration[]{new CustomShortcutMigration()});
    }

    /**
     * Double-checked lazy creation: an unlocked read returns an existing DAO at once; otherwise
     * the lock on this database object ensures only one thread builds it.
     */
    @Override
    public final CustomShortcutKeysDao getCustomShortcutKeysDao() {
        if (customShortcutKeysDao_do_not_use != null) {
            return customShortcutKeysDao_do_not_use;
        }
        synchronized(this) {
            // The second check inside the lock covers two threads that both saw null: the one
            // entering second reuses the DAO the first one stored.
            if(customShortcutKeysDao_do_not_use == null) {
                customShortcutKeysDao_do_not_use = new ShortcutKeysDao(this);
            }
            return customShortcutKeysDao_do_not_use;
        }
    }

    /**
     * Same lazy pattern, caching a TransferFileDaoImpl; all getters lock on this same object, so
     * the first creation of one DAO briefly blocks the first creation of another.
     */
    @Override
    public final TransferFileDao getTransferFileDao() {
        if (transferFileDao_do_not_use != null) {
            return transferFileDao_do_not_use;
        }
        synchronized(this) {
            if(transferFileDao_do_not_use == null) {
                transferFileDao_do_not_use = new TransferFileDaoImpl(this);
            }
            return transferFileDao_do_not_use;
        }
    }

    /**
     * Same lazy pattern, caching a UserInfoDaoImpl in userInfoDao_do_not_use.
     */
    @Override
    public final UserInfoDao getUserInfoDao() {
        if (userInfoDao_do_not_use != null) {
            return userInfoDao_do_not_use;
        }
        synchronized(this) {
            if(userInfoDao_do_not_use == null) {
                userInfoDao_do_not_use = new UserInfoDaoImpl(this);
            }
            return userInfoDao_do_not_use;
        }
    }

    /**
     * Same lazy pattern, caching a CmdHistoryDaoImpl in cmdHistoryDao_do_not_use.
     */
    @Override
    public final CmdHistoryDao getCmdHistoryDao() {
        if (cmdHistoryDao_do_not_use != null) {
            return cmdHistoryDao_do_not_use;
        }
        synchronized(this) {
            if(cmdHistoryDao_do_not_use == null) {
                cmdHistoryDao_do_not_use = new CmdHistoryDaoImpl(this);
            }
            return cmdHistoryDao_do_not_use;
        }
    }

    /**
     * Same lazy pattern, caching a FingerprintDaoImpl in fingerprintDao_do_not_use.
     */
    @Override
    public final FingerprintDao getFingerprintDao() {
        if (fingerprintDao_do_not_use != null) {
            return fingerprintDao_do_not_use;
        }
        synchronized(this) {
            if(fingerprintDao_do_not_use == null) {
                fingerprintDao_do_not_use = new FingerprintDaoImpl(this);
            }
            return fingerprintDao_do_not_use;
        }
    }

    /**
     * Same lazy pattern; the DeviceDao handed out is a LatelyDeviceDaoImpl, built on first use.
     */
    @Override
    public final DeviceDao getDeviceDao() {
        if (deviceDao_do_not_use != null) {
            return deviceDao_do_not_use;
        }
        synchronized(this) {
            if(deviceDao_do_not_use == null) {
                deviceDao_do_not_use = new LatelyDeviceDaoImpl(this);
            }
            return deviceDao_do_not_use;
        }
    }

    /**
     * Same lazy pattern, caching a LoginInfoDaoImpl in loginInfoDao_do_not_use.
     */
    @Override
    public final LoginInfoDao getLoginInfoDao() {
        if (loginInfoDao_do_not_use != null) {
            return loginInfoDao_do_not_use;
        }
        synchronized(this) {
            if(loginInfoDao_do_not_use == null) {
                loginInfoDao_do_not_use = new LoginInfoDaoImpl(this);
            }
            return loginInfoDao_do_not_use;
        }
    }
}
