/*
 * Reducer that moves the group at endIndex to startIndex in the state's list.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState

class SwapGroupStateUpdate(private val startIndex: Int, private val endIndex: Int) : (DeviceGroupManageState) -> DeviceGroupManageState {
    /**
     * For [A,B,C] with startIndex 0 and endIndex 2, removing C and inserting it at 0 gives
     * [C,A,B].
     */
    override operator fun invoke(it: DeviceGroupManageState) =
        it.copy(deviceGroupList = it.deviceGroupList.apply { add(startIndex, removeAt(endIndex)) })
}
