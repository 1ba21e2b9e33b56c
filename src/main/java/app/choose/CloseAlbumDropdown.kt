/*
 * Stateless transform for the view model's update, where copy keeps every other ui state field
 * unchanged.
 */
package app.choose

import cn.i4.photochoose.ui.page.choose.MediaChooseUiState

/* Closes the album dropdown. */
object CloseAlbumDropdown : (MediaChooseUiState) -> MediaChooseUiState {
  override fun invoke(uiState: MediaChooseUiState) =
    uiState.copy(
      albumDropdown = false
    )
}
