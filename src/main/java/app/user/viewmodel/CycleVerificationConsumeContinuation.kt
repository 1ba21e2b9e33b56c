/*
 * Requests a verification code for the phone held in the current UI state. For each response,
 * collected on the main dispatcher, it stops the running countdown, resets the countdown-related
 * state, stores the returned code and then calls the success callback.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import com.blankj.utilcode.util.LogUtils
import app.flow.BlockCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class CycleVerificationConsumeContinuation(
    private val model: UserViewModel,
    private val verifySucceeded: () -> Unit,
) {
    suspend fun run() {
        try {
            val phone = model.uiStateFlow.value.phone
            val verifyFlow = model.verifyRepository.getUserByName(phone)
            verifyFlow.collect(
                BlockCollector(Dispatchers.Main) { response ->
                        // 每次获取验证码, 将当前倒计时做初始化
                        model.countdownJob?.cancel()
                        model.updateState(ResetUiStateUpdate)
                        model.countdownJob?.cancel()
                        model.updateState(CountdownStoppedStateUpdate)
                        model.updateState(SetNotReceivedState(false))
                        model.updateState {
                            copy(verifyCode = response as String)
                        }

                        // The callback runs only after every state update above, so it already
                        // sees the stored verification code.
                        verifySucceeded()
                }
            )
        } catch (e: Exception) {
            // A failure in the request or in collecting is only printed and logged. The callback
            // is then not called, and any state updates already made stay in place.
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
