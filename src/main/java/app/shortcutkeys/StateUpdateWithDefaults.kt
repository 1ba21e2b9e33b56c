package app.shortcutkeys

import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import helper.toState

/** 清空昵称输入，并刷新各列表状态与已配置标记。 */
internal class StateUpdateWithDefaults(
    private val model: CustomShortcutKeysAddViewModel,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    /**
     * Used when there is no table to edit: the nickname field is reset to empty while the lists
     * come from the model.
     */
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        val customShortcutKeys = model.customShortcutKeys.toState()
        // Empty text with the cursor at the start, dropping any previous selection.
        val nickName = TextFieldValue()
        val systemOperations = model.systemOperations.toState()
        val keyboardKeys = model.keyboardKeys.toState()
        val hasConfiguredKeys = model.hasConfiguredKeys()
        return state.copy(
            customShortcutKeys = customShortcutKeys,
            hasConfiguredKeys = hasConfiguredKeys,
            nickName = nickName,
            systemOperations = systemOperations,
            keyboardKeys = keyboardKeys
        )
    }
}
