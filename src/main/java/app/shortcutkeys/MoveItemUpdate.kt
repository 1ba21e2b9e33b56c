/*
 * State reducer that moves one shortcut from one position to another. It changes the state's list
 * in place and returns a copy that holds that same list instance.
 */
package app.shortcutkeys

import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyState
import org.burnoutcrew.reorderable.ItemPosition

class MoveItemUpdate(
    private val to: ItemPosition, private val from: ItemPosition
) : (CustomShortcutKeyState) -> CustomShortcutKeyState {
    override fun invoke(state: CustomShortcutKeyState): CustomShortcutKeyState {

        //更新数据源
        val newList = state.customShortcutKeysData
        // 可变列表改变位置
        val data = newList.removeAt(from.index)
        // The insert uses to.index on the list after the removal. For example, moving from 0 to 2
        // in [A,B,C,D] first gives [B,C,D] and then [B,C,A,D].
        newList.add(to.index, data)

        return state.copy(customShortcutKeysData = newList)
    }

}
