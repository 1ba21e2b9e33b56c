/*
 * State-update function that stores the given TextFieldValue as the current nickname and refreshes
 * only the custom shortcut key list from the view model.
 */
package app.shortcutkeys

import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import helper.toState

/** 用输入框的当前值更新昵称，并刷新自定义快捷键列表状态。 */
internal class StateUpdateWithTextField(
    private val model: CustomShortcutKeysAddViewModel,
    private val textFieldValue: TextFieldValue,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        val customShortcutKeys = model.getCustomShortcutKeys().toState()
        // Only these two fields change; the other lists and isSaveEnable stay as they were in
        // state.
        return state.copy(
            customShortcutKeysData = customShortcutKeys,
            currentShortcutKeyNickname = textFieldValue
        )
    }
}
