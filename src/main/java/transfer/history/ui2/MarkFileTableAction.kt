/*
 * A one-argument action that accepts a file record and does nothing.
 */
package transfer.history.ui2

import app.functions2.UnaryFunction
import cn.i4.frame.data.database.tab.TransferFileTable

object MarkFileTableAction : UnaryFunction<TransferFileTable, Unit> {
    override fun invoke(it: TransferFileTable) {
    }
}
