/*
 * Holds Room migrations that step the schema version from 1 up to 5, with each step adding exactly
 * one table. Each Migration runs a single CREATE TABLE IF NOT EXISTS statement in migrate, so it
 * adds no rows and alters no existing table. When these objects are registered with the database
 * builder, Room chains them from the stored version to the current one and runs them in version
 * order. @JvmField exposes them to Java callers as plain static fields.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 本地数据库迁移脚本工具类
 */
object Migrations {
    /**
     * 用户信息表
     */
    @JvmField
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS leaves an existing user_info table untouched, so that table's columns
            // must already match what Room expects, or the schema check after the migration fails.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `user_info` (" +
                        "`userId` INTEGER NOT NULL, " +
                        "`headFace` TEXT NOT NULL, " +//头像
                        "`birthday` INTEGER NOT NULL, " +//生日
                        "`sex` INTEGER NOT NULL, " +//性别
                        "`phone` TEXT NOT NULL, " +//手机号
                        "`weixinNickname` TEXT NOT NULL, " +//微信昵称
                        "`education` INTEGER NOT NULL, " +//学历
                        "`city` INTEGER NOT NULL, " +//城市
                        "`earning` INTEGER NOT NULL, " +//收入
                        "`username` TEXT NOT NULL, " +//用户名
                        "`weixin` TEXT NOT NULL, " +//微信
                        "`nickName` TEXT NOT NULL, " +//昵称
                        "`interest` TEXT NOT NULL, " +//兴趣
                        "`hasPassword` INTEGER NOT NULL, " +//是否设置过密码
                        "`hasUsername` INTEGER NOT NULL, " +//是否设置过用户名
                        "`signature` TEXT NOT NULL, " +// 用户的个性签名
                        "PRIMARY KEY(`userId`))"
            )
        }
    }

    /**
     * 用户传输文件记录
     */
    @JvmField
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Because id is AUTOINCREMENT, SQLite never reuses the ids of deleted transfer rows.
            // Flags such as isUploadDownload are stored as INTEGER values of 0 or 1.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `transfer_file` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`fileName` TEXT NOT NULL, " +//文件名字
                        "`fileSize` INTEGER NOT NULL, " +//文件大小
                        "`fileCompleteTime` INTEGER NOT NULL, " +//文件操作完成时间
                        "`isUploadDownload` INTEGER NOT NULL, " +//上传还是下载
                        "`fileRemotePath` TEXT NOT NULL, " +//文件的远程路径
                        "`fileLocalPath` TEXT NOT NULL, " +//文件的本地路径
                        "`isDeleteTransferRecord` INTEGER NOT NULL, " +//是否删除传输记录
                        "`deviceCode` TEXT NOT NULL, " +//连接远程设备的code
                        "`userId` INTEGER NOT NULL)"
            )
        }
    }

    /**
     * 命令历史记录
     */
    @JvmField
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // cmd_history has no userId column, so its rows are separated only by deviceCode,
            // which matches the parameter of CmdHistoryDao.queryByDeviceCode.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `cmd_history` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`timestamp` INTEGER NOT NULL, " +//时间戳
                        "`name` TEXT NOT NULL, " +//名称
                        "`cmd` TEXT NOT NULL, " +//命令
                        "`deviceCode` TEXT NOT NULL)"//连接远程设备的code
            )
        }
    }

    /**
     * 指纹表
     */
    @JvmField
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // userId is the primary key, so the table holds at most one fingerprint iv and key
            // pair per user.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `security_fingerprint` (" +
                        "`userId` INTEGER NOT NULL, " +
                        "`fingerprintIv` TEXT NOT NULL, " +//指纹iv
                        "`fingerprintKey` TEXT NOT NULL, " +//指纹密钥
                        "PRIMARY KEY(`userId`))"
            )
        }
    }
}
