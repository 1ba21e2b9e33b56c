/*
 * Wraps one upload option and its select callback as composable content that draws the option
 * through showUploadItem when invoked.
 */
package app.transfer.ui

import androidx.compose.runtime.Composable
import app.transfer2.UploadOption

internal class UploadItemContent(
    private val item: UploadOption,
    private val onSelectUpload: (UploadOption) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showUploadItem(uploadItem = item, onSelect = onSelectUpload)
    }
}
