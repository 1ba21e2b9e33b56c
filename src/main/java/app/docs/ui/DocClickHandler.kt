/*
 * Forwards each document passed to invoke unchanged to the wrapped selectedDocumentRes callback.
 */
package app.docs.ui

import app.transfer2.TransferFileRes

class DocClickHandler(
    private val selectedDocumentRes: (TransferFileRes) -> Unit,
): (TransferFileRes) -> Unit{

    override fun invoke(it: TransferFileRes) {
        selectedDocumentRes(it)
    }

}
