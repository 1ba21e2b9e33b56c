/*
 * Composables that show transfer tasks in a full-size lazy list inside a load-state layout.
 * UploadTaskPage reads the upload manager's tasks as Compose state and builds per-row actions
 * before handing off to TaskPage.
 */
package transfer.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.ui.state.LoadState
import app.ui.state.PageStateLayout
import cn.i4.transfer.model.task.TransferTask
import app.transfer.task.UploadTaskManager

/**
 * Row content defaults to PageContent.content; the tasks and row lambda are wrapped by
 * UploadTaskListContent as the LazyColumn content.
 */
@Composable
fun TaskPage(pageState: LoadState, tasks: List<TransferTask>, content: @Composable ColumnScope.(TransferTask) -> Unit = PageContent.content) {
    PageStateLayout(pageState) {
        LazyColumn(modifier = Modifier.fillMaxSize(), content = UploadTaskListContent(tasks, content))
    }
}

@Composable
fun UploadTaskPage(pageState: LoadState,
             selectState: Boolean,
             uploadTaskManage: UploadTaskManager,
             selectStateChange: () -> Unit,
             allSelectChange: (Boolean) -> Unit,
             removeSingleTask: (TransferTask) -> Unit = EmptyTaskCallback,
             openFileDetail: (TransferTask) -> Unit) {
    // Collecting as state makes this page recompose whenever the manager's task list changes.
    val tasks = uploadTaskManage.getUploadTasks().collectAsState().value
    TaskPage(pageState, tasks as MutableList<TransferTask>){ item ->
        TaskCompleteDate(item)
        // Each row builds its own action objects, bound to that row's task.
        val remove = RemoveTaskAction(item, removeSingleTask)
        val retryUpload = RetryUploadAction(uploadTaskManage, item)
        val allSelectChange = AllSelectChangeAction(uploadTaskManage, allSelectChange)
        SwipeableTaskItem(item, selectState, remove, retryUpload, allSelectChange, selectStateChange, openFileDetail)
    }
}
