/*
 * Fills a lazy list for upload tasks. It adds one leading item that renders TaskListContent with
 * the whole list, then one item per task that wraps the supplied content lambda in a Column.
 */
package transfer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import cn.i4.transfer.model.task.TransferTask

class UploadTaskListContent(
    private val tasks: List<TransferTask>,
    private val content: @Composable ColumnScope.(TransferTask) -> Unit
) : (LazyListScope)->Unit{
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        item { TaskListContent(tasks) }
        items(tasks){ task ->
            Column { content(task) }
        }
    }
}
