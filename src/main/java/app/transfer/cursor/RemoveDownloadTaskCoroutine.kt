package app.transfer.cursor

import app.common.ifNotEmpty
import app.dao.TransferFileDao

internal suspend fun removeDownloadTaskCoroutine(
    idList: List<Long>,
    pathList: List<String>,
    dao: TransferFileDao,
) {
    // Both steps only set the delete flag, and either list may be empty. Rows stay in the table.
    idList.ifNotEmpty { ids ->
        dao.updateDeleteFlagByIds(ids, true)
    }
    pathList.ifNotEmpty { paths ->
        dao.updateDeleteFlags(paths, true)
    }
}
