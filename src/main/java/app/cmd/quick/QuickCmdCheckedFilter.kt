/*
 * Predicate keeping only quick commands whose check value is true.
 */
package app.cmd.quick

import cn.i4.control.model.cmd.CmdQuick

internal object QuickCmdCheckedFilter : (CmdQuick) -> Boolean {
    override fun invoke(quickCmd: CmdQuick): Boolean {
        return quickCmd.check.value
    }
}
