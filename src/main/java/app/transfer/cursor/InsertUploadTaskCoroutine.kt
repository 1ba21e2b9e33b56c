/*
 * Records a finished upload as a TransferFileTable row and writes the returned id back onto the
 * task. removeSingleUploadTaskCoroutine later uses that id to delete the row.
 */
package app.transfer.cursor

import app.connect.ConnectFlags
import app.dao.TransferFileDao
import app.device.MmkvHolder
import app.state.LoginInfoStore
import app.util.JsonParser
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.model.task.UploadTask

internal suspend fun insertUploadTaskCoroutine(
    task: UploadTask,
    dao: TransferFileDao,
) {
    // 读取已保存的登录用户信息，读取失败时按未登录处理
    var loginInfo: LoginInfoTable? = null
    try {
        val json = MmkvHolder.mmkv.decodeString("LoginUserInfo", "")
        // Parsing is attempted only when a non-empty string was stored.
        if (!json.isNullOrEmpty()) {
            loginInfo = JsonParser.fromJson<LoginInfoTable>(json, LoginInfoStore().type)
        }
    } catch (e: Exception) {
    }
    // isUploadDownload is true for uploads. The row takes the upload's name, remote path and local
    // filePath, and its completion time is the moment of insertion.
    task.databaseId = dao.insert(
        TransferFileTable(
            fileName = task.uploadName,
            fileSize = task.fileSize,
            fileCompleteTime = System.currentTimeMillis(),
            isUploadDownload = true,
            fileRemotePath = task.remotePath,
            fileLocalPath = task.filePath,
            isDeleteTransferRecord = false,
            deviceCode = ConnectFlags.defaultDeviceCode ?: "",
            userId = loginInfo?.userId ?: 0
        )
    )
}
