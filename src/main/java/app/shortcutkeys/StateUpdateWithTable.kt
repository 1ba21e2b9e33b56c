/*
 * State-update function that loads a table entry's nickname into the input field. It also
 * refreshes the custom key, system operation and keyboard key lists from the view model.
 */
package app.shortcutkeys

import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import helper.toState

/** 用表项的昵称填入输入框，并刷新各列表状态。 */
internal class StateUpdateWithTable(
    private val model: CustomShortcutKeysAddViewModel,
    private val table: CustomShortcutKeysTable,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        val customShortcutKeys = model.getCustomShortcutKeys().toState()
        // A null nickName becomes an empty string, so the field shows empty text instead of
        // failing.
        val nickName = TextFieldValue(table.nickName ?: "")
        val systemOperations = model.getSystemOperations().toState()
        val keyboardKeys = model.getKeyboardKeys().toState()
        // isSaveEnable is not touched here and keeps whatever value the incoming state had.
        return state.copy(
            customShortcutKeysData = customShortcutKeys,
            currentShortcutKeyNickname = nickName,
            systemOperationData = systemOperations,
            keyboardKeyData = keyboardKeys
        )
    }
}
