/*
 * Provides device data access: subscribing to a device, submitting pairing with local and target
 * version strings, querying status, opening a device and opening a channel, mostly returning Flows
 * for the caller to collect.
 */
package remote.listener

import app.connect.relay.IntFilterFlow
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow

interface DeviceRepository {
    /**
     * handler receives raw ResultData responses alongside the flow; passing ResultIgnorer discards
     * them.
     */
    fun subscribeDevice(deviceId: String, handler: (ResultData<Any>) -> Unit): Flow<DeviceInfo>
    fun submitPairing(
        targetCode: String,
        pcVersion: String,
        relayVersion: String,
        targetRelayVersion: String,
        targetProtocolVersion: String,
        callback: (ResultData<Any>) -> Unit
    ): Flow<RelayInfo>

    /**
     * The only suspend member here.
     */
    suspend fun queryDeviceStatus(deviceId: String, forceRefresh: Boolean): Flow<String>
    fun openDevice(deviceInfo: DeviceInfo): IntFilterFlow
    fun openChannel(
        deviceCode: String,
        channelUUID: String,
        connectTime: Long
    ): Flow<Int>
}
