package app.transfer.cursor

import app.connect.ConnectFlags
import app.dao.TransferFileDao
import app.device.MmkvHolder
import app.json.JsonParser
import app.login.LoginInfoTypeToken
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.model.task.UploadTask

internal suspend fun insertUploadTaskCoroutine(
    task: UploadTask,
    dao: TransferFileDao,
) {
    // 读取已保存的登录用户信息，读取失败时按未登录处理
    var loginInfo: LoginInfoTable? = null
    // Missing or unparsable login data leaves userId at 0.
    try {
        val json = MmkvHolder.getInstance().getString("LoginUserInfo", "")
        if (!json.isNullOrEmpty()) {
            loginInfo = JsonParser.fromJson(json, LoginInfoTypeToken().type)
        }
    } catch (e: Exception) {
    }
    // Same as the download insert, but isUpload is true and the paths come from the upload task.
    task.databaseId = dao.insert(
        TransferFileTable(
            fileName = task.uploadName,
            fileSize = task.fileSize,
            insertTime = System.currentTimeMillis(),
            isUpload = true,
            remotePath = task.remotePath,
            fileLocalPath = task.filePath,
            deleteFlag = false,
            creatDeviceCode = ConnectFlags.deviceCode,
            userId = loginInfo?.userId ?: 0
        )
    )
}
