/*
 * Handles a tap on an album in the dropdown: when another album is already current and this item
 * has a different name, it becomes the only checked album and is reported; the dropdown always
 * closes.
 */
package app.media.album

import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaUiState

class AlbumSelectLambda(
    private val uiState: MediaUiState,
    private val item: MediaAlbum,
    private val selectedMediaAlbum: (MediaAlbum) -> Unit,
    private val updateDropdown: (Boolean) -> Unit,
) : (MediaAlbum) -> Unit {
    override fun invoke(it: MediaAlbum) {
        if (uiState.selectAlbum != null && uiState.selectAlbum.name != item.name) {
            // Only the newly chosen album stays checked
            for (album in uiState.photos) {
                album.check = false
            }
            item.check = true
            selectedMediaAlbum(item)
        }
        updateDropdown(false)
    }
}
