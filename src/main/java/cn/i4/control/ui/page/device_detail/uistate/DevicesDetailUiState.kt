package cn.i4.control.ui.page.device_detail.uistate

import androidx.annotation.Keep
import cn.i4.frame.data.model.DeviceInfo
import app.devicecontrol.DialogType
import app.priority.Priority
import app.ui.state.LoadState
import app.ui.state.RefreshState

/**
 * 设备详情页面的 UI 状态
 *
 * @Keep 防止 R8/ProGuard 混淆此类
 */
@Keep
data class DevicesDetailUiState(
    val deviceCode: String? = null,
    val devices: DeviceInfo? = null,
    val pageState: LoadState = LoadState.Success,
    val refreshState: RefreshState = RefreshState.NotRefreshed,
    val dialogType: DialogType = DialogType.Disappear,
    val protocolVersion: Priority = Priority.Normal,
    val appVersion: Boolean = false,
    val remoteBootTips: Boolean = false
)
