package app.choose

import cn.i4.photochoose.data.PhotoArgs
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState
import androidx.navigation.NavController

/* Passes the only chosen path on when exactly one is chosen and tailoring is enabled. */
class TailorNavigateAction(
uiState : MediaChooseUiState,
navController: NavController
) : () -> Unit {
  override fun invoke() {
    // When none or several paths are chosen, nothing happens.
    if(uiState.afterOption.size == 1)
      // uiState is captured at construction, so later state changes are not seen.
      if(PhotoArgs.args.isTailor) navController.logFilePath(uiState.afterOption[0])
  }
  val uiState: MediaChooseUiState
  val navController: NavController

  init {
    this.uiState = uiState
    this.navController = navController
  }
}
