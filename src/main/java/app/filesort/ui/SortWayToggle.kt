/*
 * Click handler: if the picked item differs from the current way, it toggles the sort, then always
 * closes the dialog.
 */
package app.filesort.ui

import app.transfer2.FileSortWay

/**
 * 按照文件名称或最近修改时间排序逻辑
 */
class SortWayToggle(
    private val sortWay: FileSortWay,
    private val item: FileSortWay,
    private val sortWayChange: (FileSortWay) -> Unit,
    private val sortDialogChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (sortWay != item) {
            // Flips the current way; the item itself isn't passed on.
            sortWayChange(if (sortWay == FileSortWay.Time) FileSortWay.Name else FileSortWay.Time)
        }
        sortDialogChange(false)
    }
}
