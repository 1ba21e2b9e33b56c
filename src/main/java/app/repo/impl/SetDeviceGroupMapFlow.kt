/*
 * Turns each element of a BooleanFilterFlow into one remoteApi.setDeviceGroup call and emits the
 * server's result downstream. Collecting this flow collects the upstream through a collector that
 * carries the api, code and groupId. Requests therefore run one per upstream element, in order,
 * and nothing is sent until collection starts.
 */
package app.repo.impl

import app.common.buildJson
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.flow.BooleanFilterFlow
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetDeviceGroupMapFlow(
    private val upstream: BooleanFilterFlow,
    private val api: DeviceGroupManageImpl,
    private val code: String,
    private val groupId: Int
) : Flow<ResultData<Any>> {

    override suspend fun collect(
        collector: FlowCollector<ResultData<Any>>
    ) {
        upstream.collect(
            SetDeviceGroupMapCollector(
                collector,
                api,
                code,
                groupId
            )
        )
    }

    class SetDeviceGroupMapCollector<T>(
        private val downstream: FlowCollector<ResultData<Any>>,
        private val api: DeviceGroupManageImpl,
        private val code: String,
        private val groupId: Int
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The upstream value is only unboxed; every element triggers the request
            value as Boolean

            // The body is a JSON object holding code and groupId, serialized to text and then
            // RSA-encrypted.
            val encryptedBody = CryptoUtils.encryptRsa(
                buildJson(
                    "code" to code,
                    "groupId" to groupId
                ).toString()
            )

            // Sends the stored LoginJSON string, or an empty string when none is stored, with the
            // encrypted body and the fixed value 11.
            val result = api.remoteApi.setDeviceGroup(
                MmkvHolder.mmkv.getString("LoginJSON", null) ?: "",
                encryptedBody,
                11
            )

            downstream.emit(result)
        }
    }
}
