/*
 * Reads two verify-repository flags, stores the first as isGesture, then opens a fingerprint or
 * gesture login route on the main dispatcher; exceptions are logged, not rethrown.
 */
package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginCheckCoroutine(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        try {
            // Comparing with true treats a null result as false.
            val isLoggedIn = viewModel.verifyRepository.isLoggedIn() == true
            viewModel.updateState(GestureStateUpdater(isLoggedIn))
            val isEnabled = viewModel.verifyRepository.isEnabled() == true
            // The fingerprint route wins when both flags are set; with neither set, nothing
            // navigates.
            if (isEnabled) {
                withContext(Dispatchers.Main) {
                    NavigateCoroutine("User_Fingerprint_Login").invoke()
                }
            } else if (isLoggedIn) {
                withContext(Dispatchers.Main) {
                    NavigateCoroutine("User_Gesture_Login").invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
