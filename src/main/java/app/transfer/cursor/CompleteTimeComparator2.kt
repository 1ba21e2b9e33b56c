/*
 * Sorts upload tasks by completion time, newest first.
 */
package app.transfer.cursor

import cn.i4.transfer.model.task.UploadTask
import java.util.Comparator

/**
 * 按完成时间倒序排列
 * */
internal class CompleteTimeComparator2<T> : Comparator<UploadTask> {
    override fun compare(o1: UploadTask, o2: UploadTask): Int {
        val t1 = o1.completeTime
        val t2 = o2.completeTime
        // Swapping the arguments reverses the order: times 5 and 9 give a positive result, so 9
        // comes first.
        return compareValues(t2, t1)
    }
}
