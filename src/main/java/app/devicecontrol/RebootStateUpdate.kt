package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

/** 状态变换：重启时的状态更新 lambda */
internal val RebootStateUpdate: (DevicesDetailUiState) -> DevicesDetailUiState = {
    it.copy(dialogType = DialogType.Reboot)
}
