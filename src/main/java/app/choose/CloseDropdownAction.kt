package app.choose

import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel

/* Closes the album dropdown whatever value is passed in. */
class CloseDropdownAction(
  val viewModel: MediaChooseViewModel
) : (Boolean) -> Unit {
  /**
   * The expanded argument is ignored, so this always closes the dropdown.
   */
  override fun invoke(expanded: Boolean) {
    viewModel.update(CloseAlbumDropdown)
  }
}
