package mqtt

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A received device-change pack as the one-element flow a handling chain starts from. */
fun MqttRequestBody(pack: MqttDevicePack): Flow<MqttDevicePack> = flowOf(pack)
