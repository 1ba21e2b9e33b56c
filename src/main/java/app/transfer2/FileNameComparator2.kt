/*
 * Orders transfer files by fileName through comparePinyin; an argument that is not a
 * TransferFileTable throws ClassCastException.
 */
package app.transfer2

import app.helper.comparePinyin
import cn.i4.frame.data.database.tab.TransferFileTable

object FileNameComparator2 : (Any, Any) -> Int {
    override fun invoke(p1: Any, p2: Any): Int {
        return comparePinyin((p1 as TransferFileTable).fileName, (p2 as TransferFileTable).fileName)
    }
}
