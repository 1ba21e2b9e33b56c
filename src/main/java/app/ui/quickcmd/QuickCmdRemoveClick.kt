/*
 * Guards the remove action: if no quick command is checked, a toast asks for a selection;
 * otherwise removeQuickCmd runs.
 */
package app.ui.quickcmd

import app.webview.ToastHelper
import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.remote.R

class QuickCmdRemoveClick(
    private val uiState: CommandUiState,
    private val removeQuickCmd: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (uiState.cmdQuick.firstOrNull { it.check.value as Boolean } == null)
            ToastHelper.showToast(R.string.control_cmd_select)
        else removeQuickCmd()
    }
}
