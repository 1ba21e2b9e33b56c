/*
 * Reducer that converts the captured download task list with toListState and stores the result as
 * downloadPageState. The conversion runs each time the reducer is applied, not when it is
 * constructed.
 */
package transfer.list

import app.transfer.queue.DownloadTaskList
import app.ui.state.toListState
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.ui.page.list.TransferListUiState

class SetDownloadTasks(private val downloadTasks: DownloadTaskList<DownloadTask>) : (TransferListUiState) -> TransferListUiState {
    override fun invoke(state: TransferListUiState): TransferListUiState =
        state.copy(downloadPageState = downloadTasks.toListState())
}
