/*
 * Shows the saved custom shortcut keys as a reorderable list. Reloads, drag-end saves and deletes
 * each run on IO through app.shortcutkeys helpers that receive this view model, while moves during
 * a drag only change the state.
 */
package cn.i4.control.ui.page.shortcut_keys

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState
import event.observeLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.listener.ShortcutRepository
import app.shortcutkeys.MoveItemUpdate
import app.shortcutkeys.deleteItemDataCoroutine
import app.shortcutkeys.dragEndItemDataCoroutine
import app.shortcutkeys.getCurrentKeysCoroutine
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import org.burnoutcrew.reorderable.ItemPosition
import app.sms.verify.LifecycleViewModel

class CustomShortcutKeysViewModel(
    val customShortcutKeysRepository: ShortcutRepository
) : LifecycleViewModel() {

    /**
     * Public, unlike uiState, so code given this view model can write the state.
     */
    val mutableUiState = MutableStateFlow(CustomShortcutKeyState())
    val uiState: StateFlow<CustomShortcutKeyState> = mutableUiState.asStateFlow()

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // A NotifyCustomizeShortcutKeys event reloads the keys; any Boolean value triggers it.
        owner.observeLiveEvent<Boolean>(
            "NotifyCustomizeShortcutKeys", owner, true, )  {
            // Runs on IO, as the first load does: the keys are read from Room.
            viewModelScope.launch(Dispatchers.IO) { getCurrentKeysCoroutine(this@CustomShortcutKeysViewModel) }
        }
    }

    fun updateState(function: (CustomShortcutKeyState) -> CustomShortcutKeyState) {
        mutableUiState.update(function)
    }

    /** A row passed another one while being dragged. */
    fun moveItemData(from: ItemPosition, to: ItemPosition) = updateState(MoveItemUpdate(to, from))

    /** The drag ended: the new order is stored. */
    fun dragEndItemData(startIndex: Int, endIndex: Int) {
        // Only the finished order is stored, not each move made while dragging.
        viewModelScope.launch(Dispatchers.IO) { dragEndItemDataCoroutine(this@CustomShortcutKeysViewModel) }
    }

    fun deleteItemData(item: CustomShortcutKeysTable) {
        // The row's item goes to the helper together with this view model.
        viewModelScope.launch(Dispatchers.IO) { deleteItemDataCoroutine(this@CustomShortcutKeysViewModel, item) }
    }
}
