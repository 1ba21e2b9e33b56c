/*
 * Callback that asks the view model to flip the album dropdown, doing nothing while the photo list
 * is empty.
 */
package app.media.ui

import cn.i4.transfer.ui.page.media.MediaUiState
import cn.i4.transfer.ui.page.media.MediaViewModel

class ShowAlbumDropdownIfPhotos(
    private val uiState: MediaUiState,
    private val viewModel: MediaViewModel,
) : () -> Unit {
    override fun invoke() {
        if (uiState.photos.size > 0) viewModel.updateState(ToggleAlbumDropdown)
    }
}
