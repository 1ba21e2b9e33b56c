/*
 * Reducer that moves one group within the state's list, from the dragged position to the drop
 * position.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import org.burnoutcrew.reorderable.ItemPosition

class MoveGroupStateUpdate(private val to: ItemPosition, private val from: ItemPosition) : (DeviceGroupManageState) -> DeviceGroupManageState {
    /**
     * The item is removed at from.index first, then inserted at to.index; for [A,B,C] with from 0
     * and to 2 this gives [B,C,A].
     */
    override operator fun invoke(it: DeviceGroupManageState) =
        it.copy(deviceGroupList = it.deviceGroupList.apply { add(to.index, (removeAt(from.index))) })
}
