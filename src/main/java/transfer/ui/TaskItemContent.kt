/*
 * Looks up the task at index in items and renders the caller's content for it inside a full-width
 * column painted with the theme's item background.
 */
package transfer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors
import androidx.compose.ui.Modifier
import cn.i4.transfer.model.task.TransferTask

@Composable
fun TaskItemContent(
    items: List<TransferTask>,
    index: Int,
    content: @Composable ColumnScope.(task: TransferTask) -> Unit
) {
    // index must lie within items, or this lookup throws.
    val task = items[index]

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.itemBackground)
    ) {
        content(task)
    }
}
