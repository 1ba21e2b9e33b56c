package app.devices.source

import cn.i4.frame.data.model.Device
import kotlinx.coroutines.flow.Flow

interface DevicesSource {

    //获取设备列表
    suspend fun fetchDevices(): Flow<List<Device>?>

    //获取设备列表
    fun observeDevicesByIds(
        deviceIds:List<String>
    ):Flow<List<Device>?>

    /**
     * Returns a non-null list, unlike the other two methods, whose emitted lists may be null.
     */
    fun observeDeviceGroups(familyIds: List<String>,templeIds:List<String>,userIds:List<String>):Flow<List<Device>>



}
