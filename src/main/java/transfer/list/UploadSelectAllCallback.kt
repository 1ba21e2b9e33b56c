/*
 * Calls setAllChecked on the upload task list with the isAllSelect flag, which is read from the UI
 * state at the time of the call.
 */
package transfer.list

import app.transfer.cursor.setAllChecked
import cn.i4.transfer.ui.page.list.TransferListViewModel

class UploadSelectAllCallback(private val viewModel: TransferListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uploadTaskManager.getUploadTasks().setAllChecked(viewModel.uiStateFlow.value.isAllSelect)
    }
}
