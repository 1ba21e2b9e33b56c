/*
 * Builds a state reducer that returns a copy of the given CommandUiState with deviceInfo replaced
 * by the captured value, even when that value is null.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.frame.data.model.DeviceInfo

/**
 * [DeviceInfo] 的更新逻辑。
 *
 * 同步设备信息，但不修改任何其他状态。
 */
internal class DeviceInfoUpdate(private val deviceInfo: DeviceInfo?) : (CommandUiState) -> CommandUiState {
    override fun invoke(uiState: CommandUiState): CommandUiState {
        return uiState.copy(
            // 同步设备信息
            deviceInfo = deviceInfo,
        )
    }
}
