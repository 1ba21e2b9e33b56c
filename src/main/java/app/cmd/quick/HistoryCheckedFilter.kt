/*
 * Predicate keeping only history rows whose check value is currently true.
 */
package app.cmd.quick

import cn.i4.frame.data.database.tab.CmdHistoryTable

internal object HistoryCheckedFilter : (CmdHistoryTable) -> Boolean {
    override fun invoke(history: CmdHistoryTable): Boolean {
        return history.check.value
    }
}
