/*
 * Orders transfer table records by fileName with comparePinyin, passing o2 first so names sort in
 * descending order.
 */
package app.transfer2

import app.helper.comparePinyin
import cn.i4.frame.data.database.tab.TransferFileTable

object TableFileNameComparator : (TransferFileTable, TransferFileTable) -> Int {
  override fun invoke(
    o1: TransferFileTable,
    o2: TransferFileTable
  ): Int {
    return comparePinyin(o2.fileName, o1.fileName)
  }
}
