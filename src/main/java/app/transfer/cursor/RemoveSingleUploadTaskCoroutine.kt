/*
 * Deletes one upload record, by databaseId when it is positive and otherwise by passing remotePath
 * to deleteByDeviceCode.
 */
package app.transfer.cursor

import app.dao.TransferFileDao
import cn.i4.transfer.model.task.UploadTask

internal suspend fun removeSingleUploadTaskCoroutine(
    task: UploadTask,
    dao: TransferFileDao
) {
    if (task.databaseId > 0) {
        dao.deleteById(task.databaseId)
    } else {
        dao.deleteByDeviceCode(task.remotePath)
    }
}
