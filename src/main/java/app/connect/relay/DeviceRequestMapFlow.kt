/*
 * Wraps a flow of device ids so that collecting it runs one remote delete per id through
 * DeviceRequestMapCollector.
 */
package app.connect.relay

import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceRequestMapFlow(
    private val upstream: Flow<String>,
    private val transform: DeviceRequestRepositoryImpl
) : Flow<ResultData<Any>> {

    /**
     * Nothing runs until collect is called, and each collection collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(DeviceRequestMapCollector(collector, transform))
    }
}
