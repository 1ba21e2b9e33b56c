package app.choose

import cn.i4.photochoose.ui.page.choose.MediaChooseUiState

/* Replaces the chosen paths in the ui state. */
class PathsStateRefresh(
  val paths: List<String>
) : (MediaChooseUiState) -> MediaChooseUiState {
  /**
   * Overwrites afterOption with the given list, so no earlier choice is kept.
   */
  override fun invoke(uiState: MediaChooseUiState): MediaChooseUiState {
    return uiState.copy(
      afterOption = paths.toMutableList()
    )
  }
}
