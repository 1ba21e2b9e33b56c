/*
 * Cancels the download, then requests dismissal, as one no-argument action.
 */
package app.update.ui

class DismissRequestCancelAction(private val cancelDownload: () -> Unit, private val onDismissRequest: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        cancelDownload()
        onDismissRequest()
    }
}
