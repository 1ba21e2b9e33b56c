/*
 * Describes the quick-control screen: the entered codes, a password visibility flag, two history
 * lists, and which dialog or dropdown is open.
 */
package cn.i4.main.ui.page.quick

import androidx.annotation.Keep
import cn.i4.frame.data.mmkv.QuickInfo

/**
 * By default eyePassword is true and every dialog and the dropdown are closed.
 */
@Keep
data class ControlUiState(
    val deviceCode: String = "",
    val verifyCode: String = "",
    val eyePassword: Boolean = true,
    val quickList: MutableList<QuickInfo> = mutableListOf(),
    val quickSave: MutableList<QuickInfo> = mutableListOf(),
    val dropdownExpand: Boolean = false,
    val mobileDialog: Boolean = false,
    val preLoginDialog: Boolean = false,
    val disabledDialog: Boolean = false,
    val deleteQuickHistoryDialog: Boolean = false,
    val deleteQuickHistoryCode: String = ""
)
