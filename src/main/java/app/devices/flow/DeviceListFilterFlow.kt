/*
 * Passes on only the devices whose connectionCode is in the given list. It collects the source
 * flow through a collector that checks each value and forwards only the matches.
 */
package app.devices.flow

import app.model.RemoteDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceListFilterFlow(val flow: Flow<RemoteDevice>, deviceIds: ArrayList<String>) : Flow<RemoteDevice> {

    /**
     * This stores the same ArrayList object behind a read-only type. Any later change the caller
     * makes to that list is seen during collection.
     */
    val deviceIds: List<String> = deviceIds

    override suspend fun collect(collector: FlowCollector<RemoteDevice>) {
        flow.collect(DeviceListFilterCollector(collector, deviceIds))
    }

    class DeviceListFilterCollector(val collector: FlowCollector<RemoteDevice>, val deviceIds: List<String>) : FlowCollector<RemoteDevice> {

        override suspend fun emit(value: RemoteDevice) {
            // The check is a linear scan of the list. An empty list drops every value, and
            // duplicate ids make no difference.
            if (value.connectionCode in deviceIds) {
                collector.emit(value)
            }
        }

    }
}
