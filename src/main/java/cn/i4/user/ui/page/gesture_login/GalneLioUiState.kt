package cn.i4.user.ui.page.gesture_login

import androidx.annotation.Keep
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.UserInfoTable
import cn.i4.frame.utils.security.SecurityVerify
import app.comparators.ProcessState

/**
 * 手势登录页面ui状态
 * @param loginInfo 登录信息
 * @param userInfo 用户信息
 * @param lockState 手势密码锁定状态
 * @param remainingTimes 手势密码剩余可输入次数
 * @param methodPopup 显示登录方式弹窗
 * @param prohibitDialog 显示禁止dialog
 * @param answer 填写的答案
 * @param isFingerprint 当前是否指纹模式
 * @param handVerifySecurityFlag 手势安全验证标识
 * */
@Keep
data class GalneLioUiState(
    val loginInfo: LoginInfoTable? = null,
    val userInfo: UserInfoTable? = null,
    val lockState: ProcessState = if (SecurityVerify.maxAttempts != 0) ProcessState.Init else ProcessState.Error,
    val remainingTimes: Int = SecurityVerify.maxAttempts,
    val methodPopup: Boolean = false,
    val prohibitDialog: Boolean = false,
    val answer: String = "",
    val isFingerprint: Boolean = false,
    val handVerifySecurityFlag: Boolean = false
)
