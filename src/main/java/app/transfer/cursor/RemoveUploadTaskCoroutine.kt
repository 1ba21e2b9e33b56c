package app.transfer.cursor

import app.common.ifNotEmpty
import app.dao.TransferFileDao

/**
 * Each list reaches the DAO only through ifNotEmpty, so ids and paths are deleted independently of
 * each other.
 */
fun TransferFileDao.removeUploadTask(idList: List<Long>, pathList: List<String>) {
    ifNotEmpty(idList) { deleteByIds(it) }
    ifNotEmpty(pathList) { deleteByPaths(it) }
}
