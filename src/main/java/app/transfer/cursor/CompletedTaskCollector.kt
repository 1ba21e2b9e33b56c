/*
 * A predicate over download tasks that, as a side effect, files each checked and completed task
 * into caller-owned lists, by database id when it has one and by save path otherwise.
 */
package app.transfer.cursor

import app.transfer.queue.TaskState
import cn.i4.transfer.model.task.DownloadTask

internal class CompletedTaskCollector(
    val idList: ArrayList<Long>,
    val pathList: ArrayList<String>
) : (DownloadTask) -> Boolean {
    override fun invoke(task: DownloadTask): Boolean {
        // 记录已选中且已完成任务的数据库 id 或保存路径
        if (task.check.value && task.taskState.value == TaskState.Complete) {
            if (task.databaseId > 0) {
                idList.add(task.databaseId)
            } else {
                pathList.add(task.saveFilePath)
            }
        }
        // The result depends only on the check flag, so checked tasks that are not complete still
        // match.
        return task.check.value
    }
}
