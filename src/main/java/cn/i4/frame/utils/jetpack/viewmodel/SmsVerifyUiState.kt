/*
 * Immutable state for an SMS verification screen: code, phone, two countdowns, dialog and error
 * flags, and loading, all defaulting to idle.
 */
package cn.i4.frame.utils.jetpack.viewmodel

import androidx.annotation.Keep

/**
 * Keeps code shrinkers from removing or renaming this class and its members.
 */
@Keep
data class SmsVerifyUiState(
    val verifyCode: String = "", // 验证码
    val phone: String = "", // 手机号
    val notReceivedDialog: Boolean = false, // 收不到验证码弹窗
    val countdown: Int = -1,    // 重新获取验证码倒计时
    val verifyCountdown: Int = -1,  // 验证码有效时间倒计时
    val verifyDialog: Boolean = false, // 验证码已失效弹窗
    val verifyError: Boolean = false, // 验证码错误
    val isLoading: Boolean = false
)
