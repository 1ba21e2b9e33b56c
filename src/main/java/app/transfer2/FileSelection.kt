/*
 * Sets the check state of every non-directory item; directories are left unchanged.
 */
package app.transfer2

import cn.i4.transfer.model.FileItem

fun List<FileItem>.setAllChecked(checked: Boolean) {
  for (file in this) {
    if (!file.item.isDirectory) {
      file.check.value = checked
    }
  }
}
