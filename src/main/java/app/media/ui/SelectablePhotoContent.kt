/*
 * Composable wrapper that renders one media file through MediaFileItem, with onSelectedPhoto as
 * its click handler.
 */
package app.media.ui

import androidx.compose.runtime.Composable
import cn.i4.transfer.model.MediaFile

class SelectablePhotoContent(
    private val item: MediaFile,
    private val onSelectedPhoto: (MediaFile) -> Unit,
) {
    @Composable
    operator fun invoke() {
        MediaFileItem(
            media = item,
            onClick = onSelectedPhoto,
        )
    }
}
