/*
 * Orders transfer file records ascending by fileCompleteTime, so the smallest completion time
 * sorts first.
 */
package app.transfer2

import cn.i4.frame.data.database.tab.TransferFileTable
import java.util.Comparator

/**
 * 文件传输记录完成时间升序排列比较器
 */
class CompleteTimeAscComparator : Comparator<TransferFileTable> {
  override fun compare(o1: TransferFileTable, o2: TransferFileTable): Int =
    o1.fileCompleteTime.compareTo(o2.fileCompleteTime)
}
