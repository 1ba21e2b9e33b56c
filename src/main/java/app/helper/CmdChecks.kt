/*
 * Resets the selection marks of both command lists by setting each item's observable check state
 * to false; an empty list is left untouched.
 */
package app.helper

import cn.i4.control.model.cmd.CmdQuick
import cn.i4.frame.data.database.tab.CmdHistoryTable

/** Clears the selection mark of every quick command. */
fun uncheckAllQuickCmds(list: List<CmdQuick>) {
    list.forEach { it.check.value = false }
}

/** Clears the selection mark of every history entry. */
fun uncheckAllHistoryCmds(list: List<CmdHistoryTable>) {
    list.forEach { it.check.value = false }
}
