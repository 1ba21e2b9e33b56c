/*
 * Login-manage screen state: whether fingerprint and gesture login are on, and whether the
 * add-fingerprint prompt is shown.
 */
package cn.i4.security.ui.page.login_manage

import androidx.annotation.Keep

@Keep
data class LoginManageUiState(
    val fingerprintState: Boolean = false, // 指纹登录已开启
    val gestureState: Boolean = false, // 手势登录已开启
    val enableFingerprint: Boolean = false // 未录入指纹时的添加指纹弹窗
)
