package remote.listener

import app.connect.relay.IntFilterFlow
import app.connect.relay.ModifyDeviceCountFlow
import app.connect.relay.RelayConnect
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.http.parse.ResultData
import flow.Flow
import flow.ResultFlow

/**
 * Device subscription, pairing and channel operations.
 */
interface DeviceRepository {
    fun subscribeDevice(deviceId: String, handler: (ResultData) -> Unit): ResultFlow
    /**
     * The pairing outcome arrives through the callback as well as the returned flow.
     */
    fun submitPairing(
        username: String,
        password: String,
        pairingCode: String,
        deviceId: String,
        deviceType: String,
        callback: RelayConnect.RemoteConnectResultHandler
    ): ResultFlow

    /**
     * forceRefresh is passed on to the implementation; the status arrives as a flow of strings.
     */
    suspend fun queryDeviceStatus(deviceId: String, forceRefresh: Boolean): Flow<String>
    fun openDevice(deviceInfo: DeviceInfo): IntFilterFlow
    /**
     * Despite its name, deviceInfo here is a String, not a DeviceInfo.
     */
    fun openChannel(
        deviceInfo: String,
        channelType: String,
        locked: Long
    ): ModifyDeviceCountFlow
}
