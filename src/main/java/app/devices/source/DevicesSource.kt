/*
 * Defines the device pipeline as Flows: fetch the devices, keep the recently connected ones, then
 * build groups from all and recent device infos, with optional saved groups.
 */
package app.devices.source

import cn.i4.frame.data.model.Device
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.main.ui.page.devices.state.DeviceGroupList
import kotlinx.coroutines.flow.Flow

interface DevicesSource {

    //获取设备列表
    suspend fun notifyDevices(): Flow<List<Device>>

    //获取最近连接的设备（本地历史中网络列表里也有的）
    fun notifyLatelyDevices(devices: List<Device>): Flow<List<Device>?>

    //构建分组
    fun notifyGroupDevices(
        allDevices: List<DeviceInfo>,
        latelyDevices: List<DeviceInfo>,
        deviceGroups: List<DeviceGroup>?
    ): Flow<List<DeviceGroupList>>
}
