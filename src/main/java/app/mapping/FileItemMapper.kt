/*
 * Makes a shallow copy: the new ArrayList shares the same row objects.
 */
package app.mapping

import cn.i4.frame.data.database.tab.TransferFileTable

/** Copies history rows into a list the history state can own and sort. */
object FileItemMapper {
    fun mapList(list: List<TransferFileTable>): ArrayList<TransferFileTable> = ArrayList(list)
}
