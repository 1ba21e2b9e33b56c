/*
 * Edits the upload task list held in a state flow. Each change copies the list, edits the copy,
 * resets the date headers, and assigns the copy back so collectors get a new value. Check flags
 * change in place.
 */
package app.transfer.cursor

import app.common.friendlyDate
import app.common.getStringById
import app.helper.copyOfList
import app.transfer.queue.UploadTaskList
import cn.i4.remote.R
import cn.i4.transfer.model.task.UploadTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.max

/**
 * 将任务插入到最后一个未完成且未出错的任务之后，并刷新日期标记
 * */
fun MutableStateFlow<UploadTaskList<UploadTask>>.insertTasks(sortByTime: Boolean, task: List<UploadTask>) {
    val list = value.copyOfList()
    val index =
        list.indexOfLast { !it.isComplete && !it.isError }
    // If no task is unfinished and error-free, indexOfLast gives -1, so the new tasks go in at
    // index 0.
    list.addAll(max(index + 1, 0), task)
    refreshDateHeaders(list, sortByTime)
    value = list
}

/**
 * 设置任务队列全部任务是否选中
 * */
fun MutableStateFlow<UploadTaskList<UploadTask>>.setAllChecked(check: Boolean) {
    value.forEach { it.check.value = check }
}

/**
 * 任务队列全部任务都处于选中状态
 * */
fun MutableStateFlow<UploadTaskList<UploadTask>>.isAllChecked() =
    if (value.isEmpty()) false else value.all { it.check.value }

/**
 * 移动单个任务顺序
 * */
fun MutableStateFlow<UploadTaskList<UploadTask>>.moveTask(
    task: UploadTask,
    result: (UploadTaskList<UploadTask>) -> Int
) {
    val list = value.copyOfList()
    list.remove(task)
    // The callback sees the list after the removal, so its index leaves out the moved task.
    list.add(result(list), task)
    refreshDateHeaders(list, false)
    value = list
}

/**
 * 刷新显示日期标记
 * */
fun refreshDateHeaders(list: UploadTaskList<UploadTask>, sortByTime: Boolean) {
    if (sortByTime && list.size > 1) {
        list.sortWith(CompleteTimeComparator2<UploadTask>())
    }
    var lastHeader = ""
    val today: String = getStringById(R.string.public_today)
    list.forEach {
        it.isShowDate = false
        val header = friendlyDate(it.completeTime)
        // Only the first task of each new date label shows a header, and a label equal to today's
        // string never does.
        if (header != lastHeader && header != today) {
            lastHeader = header
            it.isShowDate = true
        }
    }
}
