/*
 * Prepares the verify screen. It fills the SMS phone number, then copies the remaining count and
 * expected gesture from the gesture method stored for the login with user id 1 into the UI state.
 */
package app.gesture.verify

import app.comparators.ProcessState
import cn.i4.frame.utils.security.SecurityVerify
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.update

fun gestureVerifySpecialCoroutine(
    viewModel: GestureVerifyViewModel,
) {
    try {
        viewModel.updateSmsState(
            SmsVerifyPhoneUpdater(viewModel)
        )
        val user = viewModel.loginInfoDao.queryByUserId(1)
        user?.run {
            val method = SecurityVerify.findGestureMethod(userId)
            // With no login or no stored method, the UI state is left as it was.
            if (method != null) {
                val remainCount = method.remaining
                viewModel.mutableUiState.update {
                    // A remaining count of 0 sets the lock to Finish, while any other count, such
                    // as 2, sets it to Init.
                    it.copy(
                        remainingTimes = remainCount,
                        lockState = if (remainCount == 0) ProcessState.Finish else ProcessState.Init,
                        answer = method.gesture
                    )
                }
            }

        }

    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
