/*
 * Handles a click on one history row as a function object. In edit mode it toggles that row's
 * check and reports whether every row is now checked. Otherwise it sends the row's name and
 * command to inputCommand.
 */
package app.cmd.history

import cn.i4.frame.data.database.tab.CmdHistoryTable

class CommandHistoryItemAction(
    private val isEdit: Boolean,
    private val item: CmdHistoryTable,
    private val notifySelectState: (selectAll: Boolean) -> Unit,
    private val historyList: List<CmdHistoryTable>,
    private val inputCommand: (name: String, cmd: String) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (isEdit) {
            item.check.value = !item.check.value
            // all items selected when none is left unchecked
            notifySelectState(historyList.none { !it.check.value })
        } else {
            inputCommand(item.name, item.cmd)
        }
    }
}
