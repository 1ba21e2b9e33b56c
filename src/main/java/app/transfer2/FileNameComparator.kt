/*
 * Function-style comparator that orders file items ascending by name using the comparePinyin
 * helper.
 */
package app.transfer2

import app.helper.comparePinyin
import cn.i4.transfer.model.FileItem

object FileNameComparator : (FileItem, FileItem) -> Int {
  override fun invoke(
    o1: FileItem,
    o2: FileItem
  ): Int {
    return comparePinyin(o1.item.name, o2.item.name)
  }
}
