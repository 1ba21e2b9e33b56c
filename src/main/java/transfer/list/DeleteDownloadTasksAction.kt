/*
 * Delete action for downloads. If a checked task is running or paused, it sets selectState and
 * pauses that task. Otherwise it clears every task.
 */
package transfer.list

import cn.i4.transfer.ui.page.list.TransferListViewModel

class DeleteDownloadTasksAction(private val viewModel: TransferListViewModel) : () -> Unit {
    override fun invoke() {
        var found = false
        for (task in viewModel.downloadTaskManager.getDownloadTasks().value) {
            // Only the first task that is both checked and running or paused is handled, because
            // the break ends the scan.
            if (task.check.value && task.isRunningOrPause) {
                viewModel.updateState { it.copy(selectState = true) }
                viewModel.pauseTransfer(task)
                found = true
                break
            }
        }
        // Clearing happens only when the scan found no such task.
        if (!found) viewModel.clearAllTasks()
    }
}
