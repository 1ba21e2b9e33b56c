/*
 * No-argument action that passes its stored task to the removal callback when invoked.
 */
package transfer.ui

import cn.i4.transfer.model.task.TransferTask

internal class RemoveSingleTaskAction(
    private val item: TransferTask,
    private val removeSingleTask: (TransferTask) -> Unit
) : () -> Unit {
    override fun invoke() {
        removeSingleTask(item)
    }
}
