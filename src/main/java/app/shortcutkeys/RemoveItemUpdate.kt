/*
 * State reducer that deletes one shortcut from the state's list in place and returns a copy that
 * holds that same list.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable

class RemoveItemUpdate(private val item: CustomShortcutKeysTable) :
    (CustomShortcutKeyState) -> CustomShortcutKeyState {
    override fun invoke(state: CustomShortcutKeyState): CustomShortcutKeyState {
        //删除一个Item
        val newList = state.customShortcutKeysData
        // Removes only the first element equal to item. If the item is not in the list, nothing
        // changes.
        newList.remove(item)
        return state.copy(
            customShortcutKeysData = newList
        )
    }

}
