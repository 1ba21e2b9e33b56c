package app.fingerprint

import app.helper.finishLogin
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel

class FingerprintLoginResultLambda(
  val viewModel: FingerprintLoginViewModel
) {

  /**
   * Hides the loading indicator before either branch, so it is cleared for both true and false
   * results.
   */
  suspend operator fun invoke(it: Boolean) {
    viewModel.hideLoading()
    if (it) {
      finishLogin()
    } else {
      // On a false result, shows the login error toast, then offers the other login methods.
      ToastHelper.showToast(R.string.user_login_error)
      viewModel.updateState {
        copy(methodPopup = true)
      }
    }

  }
}
