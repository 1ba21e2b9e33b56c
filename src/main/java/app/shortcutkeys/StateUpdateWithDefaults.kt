/*
 * State-update function that clears the nickname field. It also refreshes the custom key, system
 * operation and keyboard key lists and the save-enabled flag from the view model, copying all of
 * them into the given state.
 */
package app.shortcutkeys

import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import helper.toState

/** 清空昵称输入，并刷新各列表状态与已配置标记。 */
internal class StateUpdateWithDefaults(
    private val model: CustomShortcutKeysAddViewModel,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        val customShortcutKeys = model.getCustomShortcutKeys().toState()
        // TextFieldValue() holds empty text with the cursor at position 0, so any typed nickname
        // is dropped.
        val nickName = TextFieldValue()
        val systemOperations = model.getSystemOperations().toState()
        val keyboardKeys = model.getKeyboardKeys().toState()
        val hasConfiguredKeys = model.checkSetting()
        return state.copy(
            customShortcutKeysData = customShortcutKeys,
            isSaveEnable = hasConfiguredKeys,
            currentShortcutKeyNickname = nickName,
            systemOperationData = systemOperations,
            keyboardKeyData = keyboardKeys
        )
    }
}
