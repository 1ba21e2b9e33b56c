/*
 * Works as a predicate over upload tasks that saves each checked, completed task into caller-owned
 * lists: its database id if positive, otherwise its remote path.
 */
package app.transfer.cursor

import app.transfer.queue.TaskState
import cn.i4.transfer.model.task.UploadTask

/**
 * 收集选中且已完成任务的ID和路径
 * */
internal class CollectCheckedTasksAction(
    private val idList: ArrayList<Long>,
    private val pathList: ArrayList<String>
) :
    (UploadTask) -> Boolean {
    override fun invoke(t: UploadTask): Boolean {
        if (t.check.value && t.taskState.value == TaskState.Complete) {
            if (t.databaseId > 0)
                idList.add(t.databaseId)
            else
                pathList.add(t.remotePath)
        }
        // Returns only the checked flag, so a checked but unfinished task still returns true
        // without being recorded.
        return t.check.value
    }
}
