/*
 * Immutable state of the gesture-login settings page, with defaults for its first display.
 */
package cn.i4.security.ui.page.gesture_manage

import androidx.annotation.Keep

@Keep
data class GesturePwdUiState(
    val gestureSwitch: Boolean = false, // 手势登录是否开启
    val isDrawTrack: Boolean = true // 是否显示手势轨迹
)
