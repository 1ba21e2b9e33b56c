/*
 * Reducer that turns the captured upload task list into list state with toListState and stores it
 * as uploadPageState. This happens on every invocation, not at construction.
 */
package transfer.list

import app.transfer.queue.UploadTaskList
import app.ui.state.toListState
import cn.i4.transfer.model.task.UploadTask
import cn.i4.transfer.ui.page.list.TransferListUiState

class SetUploadTasks(private val uploadTasks: UploadTaskList<UploadTask>) : (TransferListUiState) -> TransferListUiState {
    override fun invoke(state: TransferListUiState): TransferListUiState =
        state.copy(uploadPageState = uploadTasks.toListState())
}
