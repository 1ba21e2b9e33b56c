/*
 * Deletes the group held in editDeleteGroupData through the repository and shows loading when the
 * flow starts. On each emitted result it clears that pending group and reloads the list.
 */
package app.devicegroup

import app.common.getStringById
import app.webview.ToastHelper
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

//删除分组
suspend fun DeleteGroupClickCoroutine(model: DeviceGroupManageViewModel) {
    try {
        // Does nothing when no group is pending; a null id throws and ends in the outer catch with
        // the delete-failed toast.
        model.mutableUiState.value.editDeleteGroupData?.let { group ->
            val groupId = group.id!!
            val statusFlow = model.deviceGroupManageRepository.remoteDelDeviceGroup(groupId).onStart {
                model.showLoading(getStringById(R.string.public_delete))
            }.catch {
                // Only upstream failures reach this handler: it hides loading and toasts, and the
                // flow then completes without emitting, so no reload runs.
                model.hideLoading()
                ToastHelper.showToast(R.string.public_status_failed)
            }
            // the status flow is collected on the main dispatcher
            withContext(Dispatchers.Main) {
                statusFlow.collect {
                    model.mutableUiState.update {
                        it.copy(editDeleteGroupData = null)
                    }
                    model.loadDeviceGroups(false)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        ToastHelper.showToast(R.string.public_delete_failed)
    }
}
