/*
 * State for verifying the current gesture: its progress, the attempts left (starting at four), an
 * error flag, the saved answer and the dialog flags.
 */
package cn.i4.security.ui.page.gesture_verify

import androidx.annotation.Keep
import app.comparators.ProcessState

@Keep
data class GestureVerifyUIState(
    val lockState: ProcessState = ProcessState.Init,
    val remainingTimes: Int = 4,
    val isError: Boolean = false,
    val answer: String = "", // 已保存的手势
    val newLock: Boolean = false, // 验证通过后绘制新手势
    val unMatchedDialog: Boolean = false
)
