/*
 * Publishes a refreshed group list, optionally prefixed with an ungrouped entry, hides loading,
 * and derives the page state from that list.
 */
package app.devicegroup

import app.ui.state.toListState
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.data.model.DeviceGroup

//刷新分组列表
suspend fun RemoteGroupListCoroutine(
    model: DeviceGroupManageViewModel,
    needUngrouped: Boolean,
    list: MutableList<DeviceGroup>?
) {
    var groupList = list ?: arrayListOf()
    //插入未分组
    if (needUngrouped) {
        groupList.add(0, DeviceGroup())
        // Marks the first group whose id equals the device's groupId, treating null on either side
        // as 0.
        groupList.find { (it.id ?: 0) == (model.deviceInfo?.groupId ?: 0) }
            ?.let { group -> group.selected?.value = true }
    }
    model.hideLoading()
    model.updateState {
        it.copy(
            deviceGroupList = groupList,
            pageState = groupList.toListState()
        )
    }
}
