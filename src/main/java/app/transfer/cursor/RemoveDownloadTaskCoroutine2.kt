/*
 * Sets the delete flag on one download task through the DAO, by database id when positive,
 * otherwise by its save path.
 */
package app.transfer.cursor

import app.dao.TransferFileDao
import cn.i4.transfer.model.task.DownloadTask

fun TransferFileDao.removeSingleDownloadTask(task: DownloadTask) {
    if (task.databaseId > 0) {
        updateDeleteFlagById(task.databaseId, true)
    } else {
        updateUploadFlag(task.saveFilePath, true)
    }
}
