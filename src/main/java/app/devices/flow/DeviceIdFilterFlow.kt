/*
 * Narrows a device stream to items whose userId equals the given Int. It wraps the downstream
 * collector, so the source flow is collected only when this flow is collected.
 */
package app.devices.flow

import app.model.RemoteDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceIdFilterFlow(flow: DeviceListFilterFlow, val deviceId: Int) : Flow<RemoteDevice> {

    val flow: Flow<RemoteDevice> = flow

    override suspend fun collect(collector: FlowCollector<RemoteDevice>) {
        flow.collect(DeviceIdFilterCollector(collector, deviceId))
    }

    class DeviceIdFilterCollector(val collector: FlowCollector<RemoteDevice>, val deviceId: Int) : FlowCollector<RemoteDevice> {

        override suspend fun emit(value: RemoteDevice) {
            // Values that do not match are dropped. If nothing matches, nothing is emitted, but
            // the source flow still runs to completion.
            if (value.userId == deviceId) {
                collector.emit(value)
            }
        }

    }
}
