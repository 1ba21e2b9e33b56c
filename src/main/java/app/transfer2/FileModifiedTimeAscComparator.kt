/*
 * Orders file items ascending by their underlying item's modificationTime, with the smallest value
 * first.
 */
package app.transfer2

import cn.i4.transfer.model.FileItem
import java.util.Comparator

class FileModifiedTimeAscComparator : Comparator<FileItem> {
  override fun compare(o1: FileItem, o2: FileItem): Int {
    return (o1.item.modificationTime).compareTo(o2.item.modificationTime)
  }
}
