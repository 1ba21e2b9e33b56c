package app.transfer.ui

import androidx.compose.runtime.Composable
import app.transfer2.UploadOption

/**
 * Composable content that draws one upload option as a card via showUploadItemCard.
 */
internal class UploadItemOverlay(
    private val item: UploadOption,
    private val onSelectUpload: (UploadOption) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showUploadItemCard(uploadItem = item, onSelect = onSelectUpload)
    }
}
