package app.choose

import cn.i4.photochoose.ui.page.choose.MediaChooseUiState

/* Toggles the album dropdown between open and closed. */
object ToggleAlbumDropdown : (MediaChooseUiState) -> MediaChooseUiState {
  /**
   * Each call flips the flag, so two calls restore it.
   */
  override fun invoke(uiState: MediaChooseUiState) =
    uiState.copy(
      albumDropdown = !uiState.albumDropdown
    )
}
