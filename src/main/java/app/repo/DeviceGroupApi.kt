/*
 * Device-group operations as flows; the list fetch alone is also a suspend function, and only the
 * group query takes a page size.
 */
package app.repo

import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow

/** The account's remote device groups: list, add/update, move a device, delete. */
interface DeviceGroupApi {
    suspend fun getRemoteGroupList(): Flow<List<DeviceGroup>>
    fun queryDeviceGroups(name: String, pageNo: Int, pageSize: Int): Flow<ResultData<Any>>
    fun queryDevices(name: String, pageNo: Int): Flow<ResultData<Any>>
    fun remoteDelDeviceGroup(id: Int): Flow<ResultData<Any>?>
}
