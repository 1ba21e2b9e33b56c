/*
 * Orders transfer file records descending by fileCompleteTime by swapping the operands, so the
 * largest value sorts first.
 */
package app.transfer2

import cn.i4.frame.data.database.tab.TransferFileTable
import java.util.Comparator

/**
 * 文件传输记录完成时间降序排列比较器
 *
 */
class CompleteTimeDescComparator : Comparator<TransferFileTable> {
  override fun compare(o1: TransferFileTable, o2: TransferFileTable): Int =
    o2.fileCompleteTime.compareTo(o1.fileCompleteTime)
}
