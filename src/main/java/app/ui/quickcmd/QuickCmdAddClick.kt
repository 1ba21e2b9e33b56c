/*
 * Guards the add action: when ten or more quick commands are modifiable, a toast is shown instead
 * of calling addQuickCmd.
 */
package app.ui.quickcmd

import app.webview.ToastHelper
import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.remote.R

class QuickCmdAddClick(
    private val uiState: CommandUiState,
    private val addQuickCmd: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (uiState.cmdQuick.filter { it.isCanModify }.size >= 10)
            ToastHelper.showToast(R.string.control_cmd_most_add)
        else addQuickCmd()
    }
}
