/*
 * Orders download tasks newest first, because swapping the arguments to compareValues sorts
 * completeTime in descending order.
 */
package app.transfer.cursor

import cn.i4.transfer.model.task.DownloadTask

internal class CompleteTimeComparator : Comparator<DownloadTask> {
    override fun compare(o1: DownloadTask, o2: DownloadTask): Int {
        return compareValues(o2.completeTime, o1.completeTime)
    }
}
