/*
 * Wraps MediaAlbumList as a callable composable, keeping its padding, state and check callbacks so
 * that invoke() can draw the album list.
 */
package app.media.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaUiState

class MediaScreenLambda(
    private val innerPadding: PaddingValues,
    private val uiState: MediaUiState,
    private val onSelectedPhoto: (MediaFile) -> Unit,
    private val onSelectedDate: (MediaDate) -> Unit,
) {

    @Composable
    private fun MediaScreenLambda() {
        // onSelectedDate handles date checks and onSelectedPhoto handles file checks.
        MediaAlbumList(innerPadding, uiState, onDateCheck = onSelectedDate, onFileCheck = onSelectedPhoto)
    }

    @Composable
    operator fun invoke() = MediaScreenLambda()
}
