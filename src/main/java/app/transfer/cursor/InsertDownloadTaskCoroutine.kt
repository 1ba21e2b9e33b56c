/*
 * Records a finished download as a TransferFileTable row. The id returned by the insert is stored
 * on the task, so later removal can target the row by id instead of by path.
 */
package app.transfer.cursor

import app.connect.ConnectFlags
import app.dao.TransferFileDao
import app.device.MmkvHolder
import app.state.LoginInfoStore
import app.util.JsonParser
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.model.task.DownloadTask

internal suspend fun insertDownloadTaskCoroutine(
    task: DownloadTask,
    dao: TransferFileDao
) {
    // 读取已保存的登录用户信息，读取失败时按未登录处理
    var loginInfo: LoginInfoTable? = null
    try {
        // An empty or missing stored string skips parsing entirely.
        val json = MmkvHolder.mmkv.decodeString("LoginUserInfo", "")
        if (!json.isNullOrEmpty()) {
            loginInfo = JsonParser.fromJson<LoginInfoTable>(json, LoginInfoStore().type)
        }
    } catch (e: Exception) {
    }
    // fileCompleteTime is the moment of insertion, not a time read from the task. isUploadDownload
    // is false to mark the row as a download, and a missing device code is stored as an empty
    // string.
    task.databaseId = dao.insert(
        TransferFileTable(
            fileName = task.saveFileName,
            fileSize = task.fileSize,
            fileCompleteTime = System.currentTimeMillis(),
            isUploadDownload = false,
            fileRemotePath = task.downloadPath,
            fileLocalPath = task.saveFilePath,
            isDeleteTransferRecord = false,
            deviceCode = ConnectFlags.defaultDeviceCode ?: "",
            userId = loginInfo?.userId ?: 0
        )
    )
}
