/*
 * Sets the delete flag on transfer records, once by id and once by path. A dao call is skipped
 * when its list is empty.
 */
package app.transfer.cursor

import app.dao.TransferFileDao

internal suspend fun removeDownloadTaskCoroutine(
    idList: List<Long>,
    pathList: List<String>,
    dao: TransferFileDao,
) {
    if (idList.isNotEmpty()) {
        dao.updateDeleteFlagByIds(idList, true)
    }
    if (pathList.isNotEmpty()) {
        dao.updateDeleteFlags(pathList, true)
    }
}
