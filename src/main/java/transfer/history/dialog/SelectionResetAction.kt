/*
 * Callback that passes SelectStatusOnUpdate to the view model's updateState whenever it is
 * invoked.
 */
package transfer.history.dialog

import cn.i4.transfer.ui.page.history.TransferHistoryViewModel

class SelectionResetAction(private val model: TransferHistoryViewModel) : () -> Unit {
    override fun invoke() = model.updateState(SelectStatusOnUpdate)
}
