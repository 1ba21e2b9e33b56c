/*
 * Binds one task to a removal callback as a parameterless action passing it.
 */
package transfer.ui

import cn.i4.transfer.model.task.TransferTask

class RemoveTaskAction(private val item: TransferTask,
                               private val removeSingleTask: (TransferTask) -> Unit) : () -> Unit {
    override fun invoke() {
        removeSingleTask(item)
    }
}
