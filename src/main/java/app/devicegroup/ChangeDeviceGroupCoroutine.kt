package app.devicegroup

import app.flow.collectFlow

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.remote.R

import com.blankj.utilcode.util.OooO0OO_2

import app.webview.ToastHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

/**
 * 更改设备分组
 */
suspend fun DeviceGroupManageViewModel.changeDeviceGroupCoroutine(deviceGroup: DeviceGroup) {
    try {
        // With no current device nothing is queried and no toast is shown.
        deviceInfo?.let { device ->
            deviceRepository.queryDevices(device.connectionCode, deviceGroup.id ?: 0).onStart {
                // onStart runs before the query is sent and catch receives any error the flow
                // emits.
                changeDeviceGroupStartCoroutine()
            }.catch {
                changeDeviceGroupErrorCoroutine(it)
            }.collectFlow(Dispatchers.IO) {
                moveGroupResultCoroutine(it, deviceGroup)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        ToastHelper.showToast(R.string.public_modification_failed)
    }
}
