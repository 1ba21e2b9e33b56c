/*
 * Orders file items by name in descending comparePinyin order by passing the operands swapped.
 */
package app.transfer2

import app.helper.comparePinyin
import cn.i4.transfer.model.FileItem

object ReverseFileNameComparator : (FileItem, FileItem) -> Int {
  override fun invoke(
    o1: FileItem,
    o2: FileItem
  ): Int {
    return comparePinyin(o2.item.name, o1.item.name)
  }
}
