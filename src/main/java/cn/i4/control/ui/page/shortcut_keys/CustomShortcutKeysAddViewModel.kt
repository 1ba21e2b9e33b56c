/*
 * Edits a set of custom shortcut keys: one slot is selected, and presets or keyboard keys tapped
 * on screen are written into it. The three lists live inside the state and their items are changed
 * in place; each action then applies a state update built by an app.shortcutkeys helper so the
 * screen sees the change. Loading and saving run on IO through helpers that receive this view
 * model.
 */
package cn.i4.control.ui.page.shortcut_keys

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.shortcutkeys.SaveStateUpdateA
import app.shortcutkeys.SaveStateUpdateB
import app.shortcutkeys.StateUpdateWithTable
import app.shortcutkeys.StateUpdateWithTextField
import app.shortcutkeys.saveData
import app.shortcutkeys.updateKeys
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
     * These getters return the MutableList held in the current state; the edits below change its
     * items directly.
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

    fun updateState(function: (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState) {
        mutableUiState.update(function)
    }

    // True when any custom shortcut key already has keycodes or a controller type assigned.
    fun checkSetting(): Boolean {
        // Returns at the first slot with a non-empty keycodes list or any controller type; an
        // empty list gives false.
        getCustomShortcutKeys().forEach {
            if (!it.keycodes.isNullOrEmpty() || it.controllerType != null)
                return true
        }
        return false
    }

    /** The custom key being edited (the selected slot). */
    private fun selectedKey(): CustomShortcutKeysTable? = getCustomShortcutKeys().firstOrNull { it.selected }

    /** Loads the custom keys; the first one is selected for editing. */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) { updateKeys(this@CustomShortcutKeysAddViewModel) }
    }

    /** The nickname field changed: it names the selected key. */
    fun setQuickNickname(value: TextFieldValue) {
        // Nothing is renamed when no slot is selected, but the text field state is still updated.
        selectedKey()?.nickName = value.text
        updateState(StateUpdateWithTextField(this, value))
    }

    /** Selects [item] for editing. */
    fun oneItemClick(item: CustomShortcutKeysTable) {
        // Compared by identity, so exactly one slot ends selected when item is in the list, and
        // none otherwise.
        getCustomShortcutKeys().forEach { it.selected = it === item }
        updateState(StateUpdateWithTable(this, item))
    }

    /** Clears the keys set on [item]. */
    fun oneItemCleanClick(item: CustomShortcutKeysTable) {
        item.keycodes = null
        item.controllerType = null
        item.selectText = null
        item.keycodeImage = null
        item.doubleText = null
        updateState(SaveStateUpdateA(this))
    }

    /**
     * A preset was tapped: a system operation replaces the selected key's action; keyboard keys
     * are toggled and the selected key becomes their combination.
     */
    fun threeItemClick(table: CustomShortcutKeysTable, isSystemOperation: Boolean) {
        val key = selectedKey() ?: return
        if (isSystemOperation) {
            // A system operation excludes keyboard keys: it clears them, selects only the tapped
            // preset and copies all its fields, the keycodes as a new list so the slot does not
            // share the preset's.
            getKeyboardKeys().forEach { it.selected = false }
            getSystemOperations().forEach { it.selected = it === table }
            key.keycodes = table.keycodes?.toMutableList()
            key.controllerType = table.controllerType
            key.selectText = table.selectText
            key.keycodeImage = table.keycodeImage
            key.type = table.type
            key.doubleText = table.doubleText
            key.isSingleOperation = table.isSingleOperation
        } else {
            getSystemOperations().forEach { it.selected = false }
            // Keyboard keys toggle, so a second tap removes one from the combination.
            table.selected = !table.selected
            val pressed = getKeyboardKeys().filter { it.selected }
            // The combination follows list order, not tap order: keys X with keycodes [1] and Y
            // with [2, 3] give [1, 2, 3] and the text X+Y; a key without text adds an empty part.
            key.keycodes = pressed.flatMap { it.keycodes ?: emptyList() }.toMutableList()
            key.controllerType = null
            key.selectText = pressed.joinToString("+") { it.selectText ?: "" }
            key.keycodeImage = null
            // The type returns to the default of a new CustomShortcutKeysTable.
            key.type = CustomShortcutKeysTable().type
            key.doubleText = null
            key.isSingleOperation = false
        }
        key.isSystemOperation = isSystemOperation
        updateState(SaveStateUpdateB(this))
    }

    /** Stores the custom keys; [block] runs once they are saved. */
    fun saveShortcutKeys(block: () -> Unit) {
        // block is handed to saveData, which decides when and where it runs.
        viewModelScope.launch(Dispatchers.IO) { saveData(this@CustomShortcutKeysAddViewModel, block) }
    }
}
