package app.docs.ui

import androidx.compose.runtime.Composable
import app.transfer2.TransferFileRes

@Composable
fun DocumentPickerContent(
    item: TransferFileRes,
    selectedDocumentRes: (item: TransferFileRes) -> Unit = SelectDocumentAction
) {
    // A fresh toggle lambda is built on every recomposition and bound to this item.
    val toggleChecked = ToggleDocumentAction(item, selectedDocumentRes)
    DocResItem(item = item, selectedDocumentRes = { toggleChecked() })
}
