/*
 * State-update function that installs a freshly loaded list of custom shortcut keys. The list is
 * converted with toState, and the nickname field is filled from the chosen default item. The
 * system operation and keyboard key lists are reloaded from the view model.
 */
package app.shortcutkeys

import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import helper.toState

/** 把新的自定义快捷键及默认选中项应用到完整状态。 */
internal class UpdateCustomKeysStateUpdate(
    private val data: List<CustomShortcutKeysTable>,
    private val defaultSelectData: CustomShortcutKeysTable,
    private val model: CustomShortcutKeysAddViewModel,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        val customShortcutKeys = data.toState()
        val nickName = TextFieldValue(defaultSelectData.nickName ?: "")
        val systemOperations = model.getSystemOperations().toState()
        val keyboardKeys = model.getKeyboardKeys().toState()
        // Here the save flag comes from data rather than from checkSetting. It is true if any item
        // has non-empty keycodes or a non-null controllerType. For example, two items that both
        // have null keycodes and a null controllerType give false, and so does an empty list.
        val hasConfiguredKeys = data.any { item -> !item.keycodes.isNullOrEmpty() || item.controllerType != null }
        return state.copy(
            customShortcutKeysData = customShortcutKeys,
            isSaveEnable = hasConfiguredKeys,
            currentShortcutKeyNickname = nickName,
            systemOperationData = systemOperations,
            keyboardKeyData = keyboardKeys
        )
    }
}
