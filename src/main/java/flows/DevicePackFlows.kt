package flows

import app.device.filter.DeviceInfoChangeFilter
import app.device.filter.DeviceOnlineFilter
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * One stage of a device-change chain: a pack that [filter] accepts is handled by [block] and ends
 * here; any other pack goes on to the next stage.
 */
fun Flow<MqttDevicePack>.filterFlow(
    filter: (MqttDevicePack) -> Boolean,
    block: suspend MqttDevicePack.() -> Unit
): Flow<MqttDevicePack> = transform { pack ->
    if (filter(pack)) pack.block() else emit(pack)
}

/** Stage for online/offline changes of a device. */
fun onEachFlow(block: suspend MqttDevicePack.() -> Unit, upstream: Flow<MqttDevicePack>): Flow<MqttDevicePack> =
    upstream.filterFlow(DeviceOnlineFilter, block)

/** Stage for changes of a device's info (remark, last connect time, safety report). */
fun onEachFlowMerge(block: suspend MqttDevicePack.() -> Unit, upstream: Flow<MqttDevicePack>): Flow<MqttDevicePack> =
    upstream.filterFlow(DeviceInfoChangeFilter, block)
