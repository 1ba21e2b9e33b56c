/*
 * Click callback that passes a SelectionResetAction, built on the same view model, to
 * runIfFileSelected.
 */
package transfer.history.dialog

import cn.i4.transfer.ui.page.history.TransferHistoryViewModel

/**
 * 分享/删除操作的点击回调
 */
class ShareAndDeleteAction(
    private val model: TransferHistoryViewModel
) : () -> Unit {
    override fun invoke() {
        model.runIfFileSelected(SelectionResetAction(model))
    }
}
