/*
 * Stateless state reducer that returns a copy of MediaUiState with albumDropdown inverted and the
 * other fields kept.
 */
package app.media.ui

import cn.i4.transfer.ui.page.media.MediaUiState

object ToggleAlbumDropdown : (MediaUiState) -> MediaUiState {

    private fun MediaUiState.ToggleAlbumDropdown(): MediaUiState = copy(albumDropdown = !albumDropdown)

    override fun invoke(p1: MediaUiState): MediaUiState = p1.ToggleAlbumDropdown()
}
