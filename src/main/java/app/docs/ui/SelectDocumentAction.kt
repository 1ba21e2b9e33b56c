package app.docs.ui

import app.transfer2.TransferFileRes

/**
 * Default selection callback; it does nothing, so only the check state changes.
 */
val SelectDocumentAction: (item: TransferFileRes) -> Unit = {

}
