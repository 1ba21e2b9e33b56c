/*
 * Maps each upstream device id to the result of a remote delete request: the id is RSA-encrypted,
 * sent with the stored login value through the repository's API, and the result is passed
 * downstream.
 */
package app.connect.relay

import cn.i4.frame.network.http.parse.ResultData
import app.crypto.CryptoUtils
import kotlinx.coroutines.flow.FlowCollector
import app.device.MmkvHolder

internal class DeviceRequestMapCollector<T>(
    private val collector: FlowCollector<ResultData<Any>>,
    private val repository: DeviceRequestRepositoryImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not Strings fail this cast.
        val deviceId = value as String
        val encryptedDeviceId = CryptoUtils.encryptRsa(deviceId)
        val token = MmkvHolder.mmkv.getString("LoginJSON", null)
        val result = repository.api.deleteRemote(token ?: "", encryptedDeviceId, 11)
        collector.emit(result)
    }
}
