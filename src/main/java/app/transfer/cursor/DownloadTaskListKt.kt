/*
 * Edits a state flow of download tasks by copying the list, changing the copy and assigning it
 * back, so collectors receive a new list instance. updateDateHeaders optionally re-sorts the list
 * and marks the rows that start a new date group.
 */
package app.transfer.cursor

import app.common.friendlyDate
import app.common.getStringById
import app.transfer.queue.DownloadTaskList
import cn.i4.remote.R
import cn.i4.transfer.model.task.DownloadTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.max

internal fun insertTasks(
    state: MutableStateFlow<DownloadTaskList<DownloadTask>>,
    sort: Boolean,
    list: ArrayList<DownloadTask>
) {
    val newList = copyList(state.value)
    var index = -1
    // Scans from the end for the last task that is neither complete nor errored. New tasks go
    // right after it, or at index 0 when no such task exists and index stays -1.
    for (i in newList.indices.reversed()) {
        if (
            !newList[i].isComplete &&
            !newList[i].isError
        ) {
            index = i
            break
        }
    }
    newList.addAll(max(index + 1, 0), list)
    updateDateHeaders(newList, sort)

    state.value = newList
}

internal fun setAllChecked(
    state: MutableStateFlow<DownloadTaskList<DownloadTask>>,
    checked: Boolean
) {
    state.value.forEach {
        it.check.value = checked
    }
}

internal fun moveTask(
    state: MutableStateFlow<DownloadTaskList<DownloadTask>>,
    task: DownloadTask,
    result: (DownloadTaskList<DownloadTask>) -> Int
) {
    val newList = copyList(state.value)

    newList.remove(task)
    // result receives the list with the task already removed, so the index it returns refers to
    // the shorter list.
    newList.add(result(newList), task)

    updateDateHeaders(newList, false)

    state.value = newList
}

internal val MutableStateFlow<DownloadTaskList<DownloadTask>>.isAllChecked: Boolean
    get() {
        // An empty list never counts as all checked.
        if (this.value.isEmpty()) return false
        return this.value.firstOrNull { task ->
            !task.check.value
        } == null
    }

internal fun updateDateHeaders(
    list: DownloadTaskList<DownloadTask>,
    sort: Boolean
) {
    if (sort && list.size > 1) {
        list.sortWith(CompleteTimeComparator())
    }
    var lastDate = ""
    list.forEach {
        it.isShowDate = false
        val date = friendlyDate(it.completeTime)
        // Tasks dated today never get a header. lastDate changes only when a header is shown, so
        // each later date shows a header once per run of equal dates.
        if (date != lastDate && date != getStringById(R.string.public_today)) {
            lastDate = date
            it.isShowDate = true
        }
    }
}
