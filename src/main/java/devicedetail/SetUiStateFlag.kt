/*
 * Returns a copy of the detail UI state with remoteBootTips set true.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState

internal  object SetUiStateFlag:(DevicesDetailUiState)->DevicesDetailUiState{
    override fun invoke(it:DevicesDetailUiState)=
        it.copy(remoteBootTips = true)

}
