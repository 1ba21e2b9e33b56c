/*
 * Renders a task list by passing every task to TaskListHeader.
 */
package transfer.ui

import androidx.compose.runtime.Composable
import cn.i4.transfer.model.task.TransferTask

@Composable
fun TaskListContent(
    tasks: List<TransferTask>,
) {
    TaskListHeader(
        tasks = tasks
    )

}
