/*
 * Replaces quickSave in the UI state with a new mutable copy of the given QuickInfo list, detached
 * from the caller's list.
 */
package app.quick.update

import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.main.ui.page.quick.ControlUiState

class QuickSaveListUpdate(private val quickList: List<QuickInfo>) :
    (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(quickSave = quickList.toMutableList())
}
