package app.transfer2

import cn.i4.transfer.model.FileItem
import java.util.Comparator

class FoldersFirstComparator(
  private val foldersFirst: Boolean
) : Comparator<FileItem> {
  override fun compare(o1: FileItem, o2: FileItem): Int {
    // Descending by the key, so entries whose key is true come first
    val b1 =
      if (foldersFirst) o2.item.isDirectory else o2.item.isDirectory.not()
    // Swapping o1 and o2 makes the true key sort first; with foldersFirst false, files lead
    // instead.
    val b2 =
      if (foldersFirst) o1.item.isDirectory else o1.item.isDirectory.not()
    return b1.compareTo(b2)
  }
}
