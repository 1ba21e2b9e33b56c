/*
 * Turns each string from the upstream flow into a generateCode call on the repository's scope and
 * emits that response downstream. collect wraps the caller's collector in RegisterDeviceCollector,
 * so requests run only while collecting, one per upstream value.
 */
package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 设备注册流
class RegisterDeviceFlow(
    val upstream: Flow<String>,
    val repository: InitRepositoryImpl,
    val deviceInfo: String
) : Flow<ResultData<Any>> {

    class RegisterDeviceCollector<T>(
        val downstream: FlowCollector<ResultData<Any>>,
        val repository: InitRepositoryImpl,
        val deviceInfo: String
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The cast throws ClassCastException for a non-String value.
            val encrypted = value as String
            val api = repository.scope
            val response = api.generateCode(encrypted, deviceInfo, 11)
            downstream.emit(response)
        }
    }

    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(RegisterDeviceCollector(collector, repository, deviceInfo))
    }

}
