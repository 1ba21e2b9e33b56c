package uistate

import cn.i4.control.ui.page.control.state.ControllerUIState
import kotlinx.coroutines.flow.StateFlow

/** The device code of the session being controlled, or empty before verify info arrives. */
fun StateFlow<ControllerUIState>.connectionCode(): String = value.verifyInfo?.deviceCode.orEmpty()
