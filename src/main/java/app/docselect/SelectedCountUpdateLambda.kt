/*
 * Per-file check callback that moves the doc list's selectedCount by one, then notifies the page
 * through selectedStateChange.
 */
package app.docselect

import app.transfer2.TransferFileRes
import cn.i4.transfer.model.DocResUiState
import kotlinx.coroutines.flow.MutableStateFlow

internal class SelectedCountUpdateLambda(private val thisApply: MutableStateFlow<DocResUiState>, private val selectedStateChange: () -> Unit) : (TransferFileRes) -> Unit {
    override fun invoke(res: TransferFileRes) {
        val value = thisApply.value
        // Adds 1 when the file reads as checked and subtracts 1 otherwise, so 3 becomes 4 on a
        // check.
        value.selectedCount = value.selectedCount.plus((res.check.value as Boolean).let { if (it) 1 else -1 })
        selectedStateChange()
    }
}
