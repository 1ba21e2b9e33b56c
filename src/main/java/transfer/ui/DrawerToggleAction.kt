/*
 * Callable toggle: closes the task's drawer when open, otherwise passes the task to openFileDetail
 * instead.
 */
package transfer.ui

import cn.i4.transfer.model.task.TransferTask

class DrawerToggleAction(
    private val task: TransferTask,
    private val openFileDetail: (TransferTask) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (task.drawerState.value) {
            task.drawerState.value = false
        } else {
            this.openFileDetail(task)
        }
    }
}
