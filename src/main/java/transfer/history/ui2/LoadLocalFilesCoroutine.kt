package transfer.history.ui2

import app.device.MmkvHolder
import app.mapping.FileItemMapper
import app.transfer2.FileSortWay
import app.ui.state.LoadState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import com.blankj.utilcode.util.OooO0OO_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun CoroutineScope.LoadLocalFilesCoroutine(
    model: TransferHistoryViewModel
) {
    try {
        model.uiState.update {
            // Stored setting: 0 and 1 sort by time, other values by name; 1 and 3 turn isAscending off
            val sortWay = when (MmkvHolder.getMmkv().decodeInt(0, "FileTransferSortWay")) {
                0, 1 -> FileSortWay.Time
                else -> FileSortWay.Name
            }
            // Reads the key a second time; values outside 0–3 fall back to ascending.
            val ascending = when (MmkvHolder.getMmkv().decodeInt(0, "FileTransferSortWay")) {
                0, 2 -> true
                1, 3 -> false
                else -> true
            }
            it.copy(
                sortWay = sortWay,
                isAscending = ascending,
                loadState = LoadState.Loading
            )
        }
        // Yields so collectors can observe Loading before the DAO query runs.
        delay(0)
        val localFiles = model.transferFileDao.getLocalFiles(false)
        // Null results keep the Loading state set above.
        if (localFiles != null) {
            model.sortData(FileItemMapper.mapList(localFiles))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        // Any failure, including from sorting, ends in the Error load state.
        model.updateState(ClearErrorUpdate)
    }
}
