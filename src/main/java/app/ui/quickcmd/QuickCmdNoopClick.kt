/*
 * A click handler for quick commands that ignores every tap.
 */
package app.ui.quickcmd

import cn.i4.control.model.cmd.CmdQuick

object QuickCmdNoopClick : Function1<CmdQuick, Unit> {
    override fun invoke(p1: CmdQuick) {}
}
