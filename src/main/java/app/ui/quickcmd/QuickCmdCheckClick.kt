/*
 * Handles a tap on a quick command. In edit mode it toggles that entry's check flag; otherwise it
 * passes the entry's name and cmd to inputCommand.
 */
package app.ui.quickcmd

import app.helper.uncheckAllQuickCmds
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandUiState

class QuickCmdCheckClick(
    private val uiState: CommandUiState,
    private val inputCommand: (name: String, cmd: String) -> Unit
) : Function1<CmdQuick, Unit> {
    override fun invoke(quick: CmdQuick) {
        if (uiState.isEdit) {
            if (quick.check.value as Boolean) quick.check.value = false
            else {
                // Clears the whole list first, then checks this entry.
                uncheckAllQuickCmds(uiState.cmdQuick)
                quick.check.value = true
            }
        } else inputCommand(quick.name, quick.cmd)
    }
}
