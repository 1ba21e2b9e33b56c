package app.transfer.cursor

import app.dao.TransferFileDao

/**
 * Each list reaches the DAO only when not empty, so ids and paths are deleted independently of
 * each other.
 */
fun TransferFileDao.removeUploadTask(idList: List<Long>, pathList: List<String>) {
    if (idList.isNotEmpty()) deleteByIds(idList)
    if (pathList.isNotEmpty()) deleteByPaths(pathList)
}
