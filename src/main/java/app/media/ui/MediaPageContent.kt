/*
 * Renders the selected album's items in a four-column lazy grid, drawing each MediaFile as a tile
 * and each MediaDate as a header. The instance holds the padding, scroll state, UI state and
 * callbacks, and invoke() runs the composable body. Span and content type for each index come from
 * the same list the item is drawn from.
 */
package app.media.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaUiState

class MediaPageContent(
    private val innerPadding: PaddingValues,
    private val lazyGridState: LazyGridState,
    private val uiState: MediaUiState,
    private val onSelectedPhoto: (MediaFile) -> Unit,
    private val onSelectedDate: (MediaDate) -> Unit,
) {

    @Composable
    private fun MediaPageContent() {
        // Only the bottom part of innerPadding is applied, and the horizontal 18dp is added on top
        // of it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp)
                .padding(bottom = innerPadding.calculateBottomPadding()),
            state = lazyGridState,
        ) {
            // With no album selected the grid has no items.
            uiState.selectAlbum?.let {
                val selectImages = uiState.selectImages
                items(selectImages.size, span = {
                    MediaDateSpanProvider(this, selectImages[it])
                }, contentType = {
                    NullContentTypeProvider(selectImages[it])
                }) {
                    val item = selectImages[it]
                    // An item that is neither a MediaFile nor a MediaDate takes its slot but draws
                    // nothing.
                    if (item is MediaFile)
                        MediaFileItem(item, onSelectedPhoto)
                    else if (item is MediaDate)
                        MediaDateHeader(item, onSelectedDate)
                }
            }
        }
    }

    /**
     * Lets a caller draw the grid by calling the instance like a composable function.
     */
    @Composable
    operator fun invoke() = MediaPageContent()
}
