/*
 * Reads two support flags from the verify repository and writes them into the UI state. isLoggedIn
 * becomes isSupportGesture, and isEnabled becomes the fingerprint flag. A null result counts as
 * false.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import com.blankj.utilcode.util.LogUtils

class SupportLoginMethodContinuation(private val model: UserViewModel) {
    suspend fun run() {
        try {
            val enabled = model.verifyRepository.isLoggedIn()
            model.updateState { copy(isSupportGesture = enabled == true) }
            // If the first call or update throws, this check is skipped and the fingerprint flag
            // keeps its old value.
            val fingerprint = model.verifyRepository.isEnabled()
            model.updateState(FingerprintStateUpdate(fingerprint == true))
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
