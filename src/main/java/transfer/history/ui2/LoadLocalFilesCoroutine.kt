/*
 * Loads the transfer records whose upload state is false into the history screen. It first writes
 * the stored sort preference and the Loading page state into the UI state. It then queries the DAO
 * and passes the mapped records to sortData. Any exception is printed and logged, and it switches
 * the page to the error state through ClearErrorUpdate.
 */
package transfer.history.ui2

import app.device.MmkvHolder
import app.mapping.FileItemMapper
import app.transfer2.FileSortWay
import app.ui.state.LoadState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.LoadLocalFilesCoroutine(
    model: TransferHistoryViewModel
) {
    try {
        model.updateState {
            // Stored setting: 0 and 1 sort by time, other values by name; 1 and 3 turn isAscending off
            val sortWay = when (MmkvHolder.mmkv.decodeInt("FileTransferSortWay", 0)) {
                0, 1 -> FileSortWay.Time
                else -> FileSortWay.Name
            }
            // The same stored key is read a second time here. For example, a stored 3 gives name
            // order with ascending false, and a stored 5 or a negative value falls to name order
            // with ascending true.
            val ascending = when (MmkvHolder.mmkv.decodeInt("FileTransferSortWay", 0)) {
                0, 2 -> true
                1, 3 -> false
                else -> true
            }
            it.copy(
                sortWay = sortWay,
                sortOrder = ascending,
                pageState = LoadState.Loading
            )
        }
        delay(0)
        val localFiles = model.transferFileDao.queryByUploadState(false)
        // On a null result sortData is not called, so nothing here moves the page out of Loading.
        if (localFiles != null) {
            model.sortData(FileItemMapper.mapList(localFiles))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        model.updateState(ClearErrorUpdate)
    }
}
