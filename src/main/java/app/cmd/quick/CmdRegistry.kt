/*
 * Holds one process-wide, mutable list of quick commands shared by callers.
 */
package app.cmd.quick

import cn.i4.control.model.cmd.CmdQuick

object CmdRegistry {
    @JvmField
    val cmdList = ArrayList<CmdQuick>()
}
