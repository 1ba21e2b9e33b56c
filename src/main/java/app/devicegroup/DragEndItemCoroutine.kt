/*
 * Persists a finished drag by sending the group now at the drop position with its new 1-based
 * sort, and rolls the list back on failure.
 */
package app.devicegroup

import app.webview.ToastHelper
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils

//拖动结束
suspend fun DragEndItemCoroutine(
    model: DeviceGroupManageViewModel,
    startIndex: Int,
    endIndex: Int,
    startIndex1: Int,
    endIndex1: Int
) {
    try {
        // Dropping on the same index changes nothing, so no request is sent.
        if (startIndex1 == endIndex1) return
        // no network: show a toast and move the item back
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showToast(R.string.public_net_dis)
            model.updateState(SwapGroupStateUpdate(startIndex1, endIndex1))
            return
        }
        model.mutableUiState.value.deviceGroupList[endIndex1].let { group ->
            val groupId = group.id!!
            val groupName = group.name!!
            // Positions are 0-based but sort is 1-based: a drop at index 2 sends sort 3.
            val sort = endIndex1 + 1
            model.remoteUpdateDeviceGroup(
                groupId,
                groupName,
                sort,
                R.string.public_sorting_groups
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        ToastHelper.showToast(R.string.public_sort_failed)
        // A missing id or name, an index outside the list, or an exception from the update lands
        // here: toast, then swap startIndex and endIndex back.
        model.updateState(SwapGroupStateUpdate(startIndex, endIndex))
    }
}
