/*
 * Wraps an upstream flow of device packs and re-emits only those whose info carries the given
 * connection code. Each collect builds a fresh filtering collector and collects the upstream
 * again.
 */
package app.device.filter

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionCodeFilterFlow(private val upstream: Flow<MqttDevicePack>, private val connectionCode: String) : Flow<MqttDevicePack> {
    override suspend fun collect(collector: FlowCollector<MqttDevicePack>) {
        val elementCollector = ConnectionCodeCollector(collector, this.connectionCode)
        this.upstream.collect(elementCollector)
    }

    private class ConnectionCodeCollector<T>(private val upstream: FlowCollector<T>, private val connectionCode: String) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Packs without info are dropped. The cast holds because this collector is only built
            // around the pack collector.
            val info = (value as MqttDevicePack).info ?: return
            val connectionCode = info.connectionCode
            if (connectionCode == this.connectionCode) {
                this.upstream.emit(value)
            }
        }
    }
}
