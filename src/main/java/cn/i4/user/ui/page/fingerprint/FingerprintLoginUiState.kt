package cn.i4.user.ui.page.fingerprint

import androidx.annotation.Keep
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.UserInfoTable

/**
 * ui状态
 * @param loginInfo 登录信息
 * @param userInfo 用户信息
 * @param methodPopup 显示登录方式弹窗
 * @param isGesture 当前是否手势模式
 * @param isLoading 正在登录
 * */
@Keep
data class FingerprintLoginUiState(
    val loginInfo: LoginInfoTable? = null,
    val userInfo: UserInfoTable? = null,
    val methodPopup: Boolean = false,
    val isGesture: Boolean = false,
    val isLoading: Boolean = false
)
