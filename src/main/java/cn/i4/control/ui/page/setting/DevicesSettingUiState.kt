/*
 * Immutable state of the device settings screen; each change replaces it with a copy.
 */
package cn.i4.control.ui.page.setting

import androidx.annotation.Keep
import cn.i4.frame.data.model.DeviceInfo

@Keep
data class DevicesSettingUiState(
    val device: DeviceInfo? = null,
    val online: Boolean = false,
    val switchState: Boolean = false,
    val askDialog: Boolean = false,
)
