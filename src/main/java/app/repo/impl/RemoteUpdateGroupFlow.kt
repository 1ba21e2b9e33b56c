/*
 * For each Boolean from the upstream flow, sends the group id, name and sort order as a JSON
 * object encrypted with CryptoUtils.encryptRsa to updateDeviceGroup on the manager's remoteApi,
 * and emits the response. The upstream value only triggers the request; whether it is true or
 * false is not read.
 */
package app.repo.impl

import app.common.addJsonObject
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 远程更新设备组请求流
class RemoteUpdateGroupFlow(
    val upstream: Flow<Boolean>,
    val manager: DeviceGroupManageImpl,
    val groupId: Int,
    val groupName: String,
    val sortOrder: Int
) : Flow<ResultData<Any>> {

    class RemoteUpdateCollector<T>(
        val downstream: FlowCollector<ResultData<Any>>,
        val manager: DeviceGroupManageImpl,
        val groupId: Int,
        val groupName: String,
        val sortOrder: Int
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Only a cast check; a non-Boolean value throws ClassCastException before any request
            // is made.
            value as Boolean
            val api = manager.remoteApi
            val params = arrayOf("id" to groupId, "name" to groupName, "sort" to sortOrder)
            val jsonStr = addJsonObject(*params).toString() // JSON序列化
            val encrypted = CryptoUtils.encryptRsa(jsonStr) // 加密
            val loginInfo = MmkvHolder.mmkv.decodeString("LoginJSON", null)
            // A missing LoginJSON entry is sent as an empty string.
            val response = api.updateDeviceGroup(loginInfo ?: "", encrypted, 11)
            downstream.emit(response)
        }
    }

    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(RemoteUpdateCollector(collector, manager, groupId, groupName, sortOrder))
    }

}
