/*
 * Adds one grid cell per quick command, showing its name and check state and passing the command
 * to onItemClick, then appends the add cell after them.
 */
package app.ui.quickcmd

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.res.stringResource
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.remote.R

fun LazyGridScope.quickCmdItemsContent(
    cmdList: List<CmdQuick>,
    onItemClick: (CmdQuick) -> Unit,
    addQuickCmd: () -> Unit
) {
    items(cmdList) { cmd ->
        quickCmdItem(cmd.name, cmd.check.value) { onItemClick(cmd) }
    }
    // The add entry is only shown once there are commands.
    if (cmdList.isNotEmpty()) {
        item {
            // It is declared after items, so it is the last cell this function adds.
            quickCmdItem(stringResource(R.string.control_cmd_add), onClick = addQuickCmd)
        }
    }

}
