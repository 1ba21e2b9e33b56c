package app.docs.ui

import app.transfer2.TransferFileRes

/**
 * Returns a lambda and does not toggle at call time; the flip and the callback run only when that
 * lambda is invoked.
 */
fun ToggleDocumentAction(
    item: TransferFileRes,
    selectedDocumentRes: ((item: TransferFileRes) -> Unit)
) = {
    item.check.value = !item.check.value
    selectedDocumentRes(item)
}
