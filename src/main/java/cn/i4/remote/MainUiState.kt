/*
 * Immutable main-screen state. The defaults mean no dialog, no pack and an unconfirmed
 * fingerprint.
 */
package cn.i4.remote

import androidx.annotation.Keep
import cn.i4.frame.network.mqtt.data.packet.MqttActionPack

@Keep
data class MainUiState(
    val passwordUpdateDialog: Boolean = false,
    val mqttActionPack: MqttActionPack? = null,
    val fingerprintState: Boolean = false,
)
