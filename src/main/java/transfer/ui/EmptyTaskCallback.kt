/*
 * A no-op task callback, used as the default removal handler.
 */
package transfer.ui

import cn.i4.transfer.model.task.TransferTask

object EmptyTaskCallback : (TransferTask) -> Unit {
    override fun invoke(task: TransferTask) {

    }
}
