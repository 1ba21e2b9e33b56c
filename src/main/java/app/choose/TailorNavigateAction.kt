package app.choose

import cn.i4.photochoose.data.PhotoArgs
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState
import o000O0.OooOOO_2

/* Passes the only chosen path on when exactly one is chosen and tailoring is enabled. */
class TailorNavigateAction(
uiState : MediaChooseUiState,
navController: OooOOO_2
) : () -> Unit {
  override fun invoke() {
    // When none or several paths are chosen, nothing happens.
    if(uiState.afterOption.size == 1)
      // uiState is captured at construction, so later state changes are not seen.
      if(PhotoArgs.args.isTailor) navController.logFilePath(uiState.afterOption[0])
  }
  val uiState: MediaChooseUiState
  val navController: OooOOO_2

  init {
    this.uiState = uiState
    this.navController = navController
  }
}
