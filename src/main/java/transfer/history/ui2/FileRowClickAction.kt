/*
 * A row click action. Outside select mode it opens the item's detail through goFileDetail. In
 * select mode it flips the item's check flag and then calls selectFileClick.
 */
package transfer.history.ui2

import app.functions2.NullaryFunction
import app.functions2.UnaryFunction
import cn.i4.frame.data.database.tab.TransferFileTable

class FileRowClickAction(
    private val isSelectStatus: Boolean,
    private val goFileDetail: UnaryFunction<TransferFileTable, Unit>,
    private val item: TransferFileTable,
    private val selectFileClick: NullaryFunction<Unit>
) : NullaryFunction<Unit> {
    override fun invoke() {
        if (!isSelectStatus) {
            goFileDetail.invoke(item)
        } else {
            // The flag is flipped before selectFileClick runs, so that callback already sees the
            // new check value.
            item.check.value = !item.check.value
            selectFileClick.invoke()
        }
    }
}
