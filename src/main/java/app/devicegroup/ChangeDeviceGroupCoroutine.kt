/*
 * Moves the current device into a chosen group. The repository query runs on the IO dispatcher,
 * with a loading hook on start and an error hook on failure; each emitted result hides loading and
 * applies the move. Nothing happens when no device is set.
 */
package app.devicegroup

import kotlinx.coroutines.flow.flowOn

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.remote.R

import com.blankj.utilcode.util.LogUtils

import app.webview.ToastHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

/**
 * 更改设备分组
 */
suspend fun DeviceGroupManageViewModel.changeDeviceGroupCoroutine(deviceGroup: DeviceGroup) {
    try {
        deviceInfo?.let { device ->
            deviceGroupManageRepository.queryDevices(device.connectionCode, deviceGroup.id ?: 0).onStart {
                ChangeDeviceGroupCoroutine2(this@changeDeviceGroupCoroutine)
            }.catch {
                ChangeDeviceGroupErrorCoroutine(this@changeDeviceGroupCoroutine)
            }.flowOn(Dispatchers.IO).collect {
                hideLoading()
                moveGroupResultCoroutine(it, deviceGroup)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        ToastHelper.showToast(R.string.public_modification_failed)
    }
}
