package app.devicecontrol

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

/** 状态变换：始终返回 null */
internal val NoOpUpdate: (DevicesDetailUiState) -> DevicesDetailUiState? = { null }
