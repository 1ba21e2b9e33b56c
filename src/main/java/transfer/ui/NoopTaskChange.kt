/*
 * Supplies a shared callback that accepts a transfer task and ignores it.
 */
package transfer.ui

import cn.i4.transfer.model.task.TransferTask

object NoopTaskChange : (TransferTask) -> Unit {
    override fun invoke(p1: TransferTask) {
    }
}
