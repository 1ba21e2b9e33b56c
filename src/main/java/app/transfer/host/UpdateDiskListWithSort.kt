/*
 * Callback for a drive listing. In one state update it keeps only the DriveList.Item entries,
 * derives pageState from the success flag, and maps the saved FileTransferSortWay integer from
 * MMKV to sortWay and sortOrder.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.TransferHostViewModel
import app.device.MmkvHolder
import kotlinx.coroutines.flow.update
import app.ui.state.LoadState
import app.ui.state.toListState
import proto.FileTransfer
import app.transfer2.FileSortWay

/**
 * 更新磁盘列表并排序
 */
class UpdateDiskListWithSort(private val viewModel: TransferHostViewModel) : (Boolean, List<*>) -> Unit {
    override fun invoke(booleanValue: Boolean, list: List<*>) {
        viewModel.updateState { state ->
            val diskItems = list.filterIsInstance<FileTransfer.DriveList.Item>()
            // On failure the page state is LoadState.Error whatever the list holds; on success
            // toListState of the unfiltered list decides it.
            val loadState = if (booleanValue) list.toListState() else LoadState.Error
            var sortWay = FileSortWay.Name
            val savedSortWay = MmkvHolder.mmkv.decodeInt("FileTransferSortWay", 0)
            // A saved 0, a saved 1 or a missing key (default 0) selects Time; 2, 3 and any other
            // value keep Name.
            if (savedSortWay == 0 || savedSortWay == 1) {
                sortWay = FileSortWay.Time
            }
            // 保存的排序方式为 1 或 3 时 sortAscending 为 false
            val sortValue = MmkvHolder.mmkv.decodeInt("FileTransferSortWay", 0)
            // For example, a saved 3 gives Name descending, and an unknown 7 gives Name ascending.
            val sortAscending = when (sortValue) {
                0 -> true
                1 -> false
                2 -> true
                3 -> false
                else -> true
            }
            state.copy(
                sortWay = sortWay,
                sortOrder = sortAscending,
                pageState = loadState,
                diskList = diskItems
            )
        }
    }
}
