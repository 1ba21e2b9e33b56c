/*
 * Boolean callback that opens curPath on the view model and ignores the Boolean it receives.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.TransferHostViewModel

/**
 * 导航到当前路径
 */
class NavigateToCurrentPath(private val viewModel: TransferHostViewModel, private val curPath: String) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.openPath(curPath)
    }
}
