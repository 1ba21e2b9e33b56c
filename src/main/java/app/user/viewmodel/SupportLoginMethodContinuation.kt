package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import com.blankj.utilcode.util.OooO0OO_2

class SupportLoginMethodContinuation(private val model: UserViewModel) {
    suspend fun run() {
        try {
            // A failure in either lookup skips the remaining state updates.
            val enabled = model.verifyRepository.isLoggedIn()
            model.updateState { it.copy(gesture = enabled) }
            val fingerprint = model.verifyRepository.isEnabled()
            model.updateState(FingerprintStateUpdate(fingerprint))
        } catch (e: Exception) {
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        }
    }
}
