/*
 * Replaces quickList in the UI state with a new mutable copy of the given QuickInfo list. Later
 * edits to the state's list then do not reach the caller's list.
 */
package app.quick.update

import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.main.ui.page.quick.ControlUiState

import java.util.ArrayList

class QuickInfoListUpdate(private val quickInfo: List<QuickInfo>) :
    (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(
            quickList = quickInfo.toMutableList()
        )
}
