package app.transfer.ui

import androidx.compose.runtime.Composable
import app.transfer2.UploadOption

/**
 * Composable content that draws one upload option as a card via ShowUploadItemCard.
 */
internal class UploadItemOverlay(
    private val item: UploadOption,
    private val onSelectUpload: (UploadOption) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowUploadItemCard(item = item, onSelect = onSelectUpload)
    }
}
