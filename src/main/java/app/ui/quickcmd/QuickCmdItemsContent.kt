/*
 * Renders one grid cell by index. The index must lie within items, and a tap passes that entry to
 * onItemClick.
 */
package app.ui.quickcmd

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import cn.i4.control.model.cmd.CmdQuick

class QuickCmdItemsContent(
    private val items: List<CmdQuick>,
    private val onItemClick: (CmdQuick) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val quickCmd = items[index]
        // An empty name falls back to the command; for example, name "" with cmd "ls" shows "ls".
        val cmdText = quickCmd.name.ifEmpty { quickCmd.cmd }
        val checked = quickCmd.check.value as Boolean
        quickCmdItem(
            cmdText = cmdText,
            onClick = { onItemClick(quickCmd) },
            checked = checked
        )
    }
}
