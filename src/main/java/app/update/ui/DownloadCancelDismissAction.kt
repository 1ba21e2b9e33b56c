/*
 * Does the same two steps in the same order: it cancels the download first, then requests
 * dismissal.
 */
package app.update.ui

class DownloadCancelDismissAction(private val cancelDownload: () -> Unit, private val onDismissRequest: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        cancelDownload()
        onDismissRequest()
    }
}
