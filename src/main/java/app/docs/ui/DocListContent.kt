package app.docs.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.transfer2.TransferFileRes
import cn.i4.transfer.model.DocResUiState

/**
 * The dirty value is kept with the content but not passed to the rows.
 */
class DocListContent(
    private val  uiStateValue: DocResUiState,
    private val selectedDocumentRes: (TransferFileRes) -> Unit,
    private val dirty:Int,
): (LazyListScope) -> Unit {
    /**
     * One lazy item is emitted per document, in list order; an empty list adds no items.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        val docs = uiStateValue.docs
        lazyListScope.items(
            count = docs.size
        ) { index ->
            DocumentPickerContent(
                item = docs[index],
                selectedDocumentRes = selectedDocumentRes
            )
        }
    }
}
