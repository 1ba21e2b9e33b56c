/*
 * Renders the download task list from the manager's task flow. For each task it builds removal,
 * resume and selection actions and passes them to a swipeable row, along with the current
 * selection mode. Rows get the removal callback, which is a no-op unless the caller supplies one.
 */
package transfer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ui.state.LoadState
import cn.i4.transfer.model.task.TransferTask
import app.transfer.task.DownloadTaskManager

@Composable
fun TaskPage(
    pageState: LoadState,
    selectState: Boolean,
    downloadTaskManage: DownloadTaskManager,
    selectStateChange: () -> Unit,
    allSelectChange: (Boolean) -> Unit,
    removeSingleTask: (TransferTask) -> Unit = NoopTaskChange,
    openFileDetail: (TransferTask) -> Unit
) {
    // The flow's current value is read through collectAsState, so the page recomposes whenever the
    // manager emits a new list.
    val downloadTaskInfos =
        downloadTaskManage.getDownloadTasks().collectAsState().value

    TaskPage(
        pageState,
        downloadTaskInfos as MutableList<TransferTask>
    ) {
            TaskCompleteDate(it)
            // The action closes over this row's task, so removal targets only that task.
            val removeTask: () -> Unit = RemoveSingleTaskAction(it, removeSingleTask)
            val resumeDownload: () -> Unit =
                ResumeDownloadAction(downloadTaskManage, it)
            // Each row's check action is bound to the select-all callback and the manager, not to
            // the individual task.
            val allSelect: () -> Unit =
                SelectAllAction(allSelectChange, downloadTaskManage)
            SwipeableTaskItem(
                task = it,
                selectState = selectState,
                removeTask = removeTask,
                pauseTask =
                    resumeDownload,
                onTaskCheck = allSelect,
                selectStateChange = selectStateChange,
                openFileDetail = openFileDetail
            )
    }
}
