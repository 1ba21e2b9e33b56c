/*
 * Reducer built around one task. Applying it copies the list state with that task stored as
 * fileDetailTask and leaves the other fields as they were.
 */
package transfer.list

import cn.i4.transfer.model.task.TransferTask
import cn.i4.transfer.ui.page.list.TransferListUiState

class SetCurrentTask(private val task: TransferTask) : (TransferListUiState) -> TransferListUiState {
    override fun invoke(prevState: TransferListUiState): TransferListUiState = prevState.copy(fileDetailTask = task)
}
