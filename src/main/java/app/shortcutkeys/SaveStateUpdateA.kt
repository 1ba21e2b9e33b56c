/*
 * State-update function that rebuilds four fields of a CustomShortcutKeyAddState from the view
 * model. It takes the custom key list, the system operation list and the keyboard key list,
 * converts each with toState, and adds the checkSetting result.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import helper.toState

/** 用 ViewModel 当前的数据刷新列表状态与已配置标记。 */
internal class SaveStateUpdateA(
    private val model: CustomShortcutKeysAddViewModel,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        val customShortcutKeys = model.getCustomShortcutKeys().toState()
        // isSaveEnable follows checkSetting, and copy carries every other state field over
        // unchanged.
        val hasConfiguredKeys = model.checkSetting()
        val systemOperations = model.getSystemOperations().toState()
        val keyboardKeys = model.getKeyboardKeys().toState()
        return state.copy(
            customShortcutKeysData = customShortcutKeys,
            isSaveEnable = hasConfiguredKeys,
            systemOperationData = systemOperations,
            keyboardKeyData = keyboardKeys
        )
    }
}
