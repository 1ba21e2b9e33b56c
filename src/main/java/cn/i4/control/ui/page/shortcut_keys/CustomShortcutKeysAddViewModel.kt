package cn.i4.control.ui.page.shortcut_keys

import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import remote.listener.ShortcutRepository
import app.sms.verify.LifecycleViewModel

class CustomShortcutKeysAddViewModel(
    val customShortcutKeysRepository: ShortcutRepository
) : LifecycleViewModel() {

    private val mutableUiState = MutableStateFlow(CustomShortcutKeyAddState())
    val uiState: StateFlow<CustomShortcutKeyAddState> = mutableUiState.asStateFlow()

    /**
     * Returns the live list held in state, not a copy, so changes by callers alter the state
     * without an update.
     */
    fun getCustomShortcutKeys():MutableList<CustomShortcutKeysTable> {
        return uiState.value.customShortcutKeysData.value
    }

    fun getKeyboardKeys(): MutableList<CustomShortcutKeysTable>{
        return mutableUiState.value.keyboardKeyData.value
    }

    fun getSystemOperations():MutableList<CustomShortcutKeysTable>{
        return mutableUiState.value.systemOperationData.value
    }

    /**
     * Runs the function through update, so it may be retried under contention and must not have
     * side effects.
     */
    fun updateState(function: (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState) {
        mutableUiState.update(function)
    }

    // True when any custom shortcut key already has keycodes or a controller type assigned.
    fun checkSetting(): Boolean {
        // Stops at the first configured key; an empty list gives false.
        getCustomShortcutKeys().forEach {
            if (!it.keycodes.isNullOrEmpty() || it.controllerType != null)
                return true
        }
        return false
    }
}
