/*
 * For each body string from upstream, it RSA-encrypts the body, calls remoteApi.activate and emits
 * the result.
 */
package app.repo.impl

import app.crypto.CryptoUtils
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestConnectInfoFlow(
    private val source: Flow<String>,
    private val repository: MqttConnectManage,
) : Flow<ResultData<Any>> {
    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        source.collect { body ->
            val encryptedBody = CryptoUtils.encryptRsa(body)
            // Requests run one after another, never in parallel.
            val result = repository.remoteApi.activate(encryptedBody, 11)
            collector.emit(result)
        }
    }
}
