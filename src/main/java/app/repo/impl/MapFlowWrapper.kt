/*
 * Maps each value of a BooleanFilterFlow to one remote delete-device-group request for a fixed
 * device id, and emits the API's ResultData downstream. collect wraps the downstream collector in
 * a private collector. For each upstream value, that collector builds a JSON body holding the id,
 * encrypts it with RSA, reads the stored login JSON from MMKV and calls deleteDeviceGroup.
 * Upstream values are handled one after another, so the requests go out in upstream order.
 */
package app.repo.impl

import app.common.buildJson
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.flow.BooleanFilterFlow
import cn.i4.frame.network.http.parse.ResultData

class MapFlowWrapper(
    private val upstream: BooleanFilterFlow,
    private val apiService: DeviceGroupManageImpl,
    private val deviceId: Int
) : kotlinx.coroutines.flow.Flow<ResultData<Any>> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ResultData<Any>>) {
        var downstream = collector
        upstream.collect(RemoteDelDeviceGroupCollector(downstream, apiService, deviceId))
    }

    private class RemoteDelDeviceGroupCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<ResultData<Any>>,
        private val apiService: DeviceGroupManageImpl,
        private val deviceId: Int
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Any non-Boolean value throws ClassCastException here; true and false both lead to
            // the same request.
            value as Boolean
            val remoteApi = apiService.remoteApi
            val json = buildJson(Pair("id", deviceId)).toString()
            val body = CryptoUtils.encryptRsa(json)
            val mmkv = MmkvHolder.mmkv
            // If no login JSON is stored, the request still goes out, with the elvis fallback
            // below in its place.
            val loginJson = mmkv.decodeString("LoginJSON", null)
            val api = remoteApi.deleteDeviceGroup(
                loginJson ?: "",
                body,
                11
            )
            var result = api
            downstream.emit(result)
        }
    }
}
