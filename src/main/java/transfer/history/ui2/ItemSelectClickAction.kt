/*
 * Always calls selectStateChange first. Only when the action was built outside select mode does it
 * also flip the clicked item's check flag and call selectFileClick.
 */
package transfer.history.ui2

import app.functions2.NullaryFunction
import cn.i4.frame.data.database.tab.TransferFileTable

class ItemSelectClickAction(
    private val selectStateChange: NullaryFunction<Unit>,
    private val isSelectStatus: Boolean,
    private val item: TransferFileTable,
    private val selectFileClick: NullaryFunction<Unit>
) : NullaryFunction<Unit> {
    override fun invoke() {
        selectStateChange.invoke()
        // isSelectStatus was captured at construction, so this test uses the mode from before
        // selectStateChange ran.
        if (!isSelectStatus) {
            item.check.value = !item.check.value
            selectFileClick.invoke()
        }
    }
}
