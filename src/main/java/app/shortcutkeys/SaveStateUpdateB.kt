/*
 * State-update function that reads the custom keys, system operations and keyboard keys from the
 * view model and converts each with toState. It stores them, together with the checkSetting result
 * as isSaveEnable, in a copy of the given state.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import helper.toState

/** 与 SaveStateUpdateA 等价：用 ViewModel 当前的数据刷新列表状态与已配置标记。 */
internal class SaveStateUpdateB(
    private val model: CustomShortcutKeysAddViewModel,
) : (CustomShortcutKeyAddState) -> CustomShortcutKeyAddState {
    override fun invoke(state: CustomShortcutKeyAddState): CustomShortcutKeyAddState {
        // Each getter runs again on every invoke, so the copy reflects the view model at the
        // moment the update is applied, not when this object was created.
        val customShortcutKeys = model.getCustomShortcutKeys().toState()
        val systemOperations = model.getSystemOperations().toState()
        val hasConfiguredKeys = model.checkSetting()
        val keyboardKeys = model.getKeyboardKeys().toState()
        return state.copy(
            customShortcutKeysData = customShortcutKeys,
            isSaveEnable = hasConfiguredKeys,
            systemOperationData = systemOperations,
            keyboardKeyData = keyboardKeys
        )
    }
}
