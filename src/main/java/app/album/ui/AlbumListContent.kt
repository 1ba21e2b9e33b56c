/*
 * Builds lazy-list rows, one AlbumItem per entry in uiState.photos. A tap moves the check flag to
 * the tapped album, reports it through selectedMediaAlbum and closes the dropdown.
 */
package app.album.ui

import androidx.compose.foundation.lazy.LazyListScope
import cn.i4.photochoose.data.MediaAlbum
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState

class AlbumListContent(
    private val uiState: MediaChooseUiState,
    private val selectedMediaAlbum: (MediaAlbum) -> Unit,
    private val updateDropdown: (Boolean) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val photos = uiState.photos
        lazyListScope.items(photos.size) { index ->
            val item = photos[index]
            AlbumItem(item) {
                // Switch albums only when a different one is tapped; the dropdown closes either way.
                if (uiState.currentAlbum != null && uiState.currentAlbum.name != item.name) {
                    // Clears every check before marking the tapped album, which leaves exactly one
                    // entry checked.
                    uiState.photos.forEach { it.check = false }
                    item.check = true
                    selectedMediaAlbum(item)
                }
                updateDropdown(false)
            }
        }
    }
}
