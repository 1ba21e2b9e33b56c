/*
 * Writes false to the command's check state and changes nothing else on it.
 */
package app.shared

import cn.i4.control.model.cmd.CmdQuick

/** A quick command just added from the edit form starts unselected. */
fun resetInputForm(cmd: CmdQuick) {
    cmd.check.value = false
}
