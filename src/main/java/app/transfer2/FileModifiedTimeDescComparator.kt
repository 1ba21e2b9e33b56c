/*
 * Orders file items descending by modificationTime, comparing o2 against o1 so the largest value
 * sorts first.
 */
package app.transfer2

import cn.i4.transfer.model.FileItem
import java.util.Comparator

class FileModifiedTimeDescComparator : Comparator<FileItem> {
  override fun compare(o1: FileItem, o2: FileItem): Int {
    return (o2.item.modificationTime).compareTo(o1.item.modificationTime)
  }
}
