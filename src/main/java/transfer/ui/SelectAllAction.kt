/*
 * Action that tells the callback whether the manager's download tasks are all checked, as
 * isAllChecked computes it.
 */
package transfer.ui

import app.transfer.cursor.isAllChecked
import app.transfer.task.DownloadTaskManager

internal class SelectAllAction(
    private val allSelectChange: (Boolean) -> Unit,
    private val downloadTaskManage: DownloadTaskManager
) : () -> Unit {

    override fun invoke() {
        allSelectChange(
            downloadTaskManage.getDownloadTasks().isAllChecked
        )
    }

}
