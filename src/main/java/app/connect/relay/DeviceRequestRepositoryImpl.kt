/*
 * Wraps relay-server device requests as Kotlin flows. Each method builds a JSON request, sends it
 * through RemoteApi or a helper flow, then branches on the result code. Code -1 posts a
 * LoginOverdue event and shows the expired-login toast, 0 passes on the decrypted payload, and any
 * other code toasts the server message. openDevice, submitPairing, subscribeDevice and openChannel
 * send nothing until their returned flow is collected, whereas queryDeviceStatus calls the API
 * before it returns its flow. Settings and remark updates both send the login JSON stored in MMKV.
 */
package app.connect.relay

import app.common.buildJson
import app.crypto.CryptoUtils
import app.dao.DeviceDao
import app.dao.LoginInfoDao
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.helper.postEvent
import app.json.fromJson
import cn.i4.frame.data.model.RelayInfo
import app.net.api.RemoteApi
import app.webview.ToastHelper
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import remote.listener.DeviceRepository

class DeviceRequestRepositoryImpl(
    val api: RemoteApi,
    val http:DeviceDao,
    val  store:LoginInfoDao
    ): DeviceRepository {
    /**
     * 开启设备
     */
    override fun openDevice(deviceInfo: DeviceInfo): IntFilterFlow {
        // The logged-in user id is read at call time, not at collection, and handed to
        // DeviceDeleteMapper along with the device.
        val count = store.loggedInUserId()
        val connectionCode = deviceInfo.connectionCode
        val params = buildJson(
            "code" to connectionCode,
            "action" to 2
        ).toString()

        val body = flowOf(params)
        val requestDevicesFlow: Flow<ResultData<Any>> = DeviceRequestMapFlow(body, this@DeviceRequestRepositoryImpl)

        // Only code 0 emits a value; login expiry and other errors emit nothing, so downstream
        // sees an empty flow rather than an exception.
        val flowCollector = flow<Boolean?> {
            requestDevicesFlow.collect(object : FlowCollector<ResultData<Any>> {
                override suspend fun emit(result: ResultData<Any>) {
                    when (result.code) {
                        -1 -> {
                            postEvent("LoginOverdue" to true)
                            ToastHelper.showToast(R.string.public_login_overdue)
                        }

                        0 -> {
                            // The payload arrives as a 3DES-encrypted string; after decryption,
                            // fromJson infers Boolean? as its target from this flow's element
                            // type.
                            val data = CryptoUtils.decrypt3Des(str = result.data.toString())
                            LogUtils.d("解密后数据 = ", data)
                            this@flow.emit(data.fromJson())
                        }

                        else -> {
                            ToastHelper.showToast(result.msg)

                        }
                    }
                }

            })
        }
        val deletes = DeviceDeleteMapper(flowCollector, this, deviceInfo, count)
        return IntFilterFlow(deletes)

    }

    override fun submitPairing(targetCode: String, pcVersion: String, relayVersion: String, targetRelayVersion: String, targetProtocolVersion: String, callback: (ResultData<Any>) -> Unit): Flow<RelayInfo> {
        // The flow's own collector is passed to the RequestRelayInfoContinuation instance, so the
        // pairing request runs only when the returned flow is collected.
        return flow { RequestRelayInfoContinuation(this@DeviceRequestRepositoryImpl, targetCode, pcVersion, relayVersion, targetRelayVersion, targetProtocolVersion, callback)(this) }
    }


    override fun subscribeDevice(params: String, id: (ResultData<Any>) -> Unit): Flow<DeviceInfo> {
        // A DeviceInfoRequest built from 2, the params and the callback serves directly as the
        // flow's body.
        return  flow(DeviceInfoRequest(2, params, this, id))
    }

    override suspend fun queryDeviceStatus(targetCode: String,onlineOfflineNotice:Boolean): Flow<String> {
        val code = getLocalDeviceCode()
        val notice=if(onlineOfflineNotice) 1 else 0
        val settings = buildJson("onlineOfflineNotice" to notice).toString()
        // settings is serialized to a string first, so it nests as a JSON string, e.g.
        // "settings":"{\"onlineOfflineNotice\":1}" when notices are on.
        var json = buildJson("code" to code, "targetCode" to targetCode ,"settings" to settings).toString()
        // The whole request body is RSA-encrypted before sending.
        json = CryptoUtils.encryptRsa(json)
        // If no saved login JSON exists, an empty string is sent in its place.
        val new = MmkvHolder.mmkv.decodeString("LoginJSON",null)
        // The request runs here, during the suspend call, so the returned flow only replays this
        // single result.
        val result = api.updateDeviceSettings(json, new ?: "", 11)
        val body = flowOf(result)

        return flow {
            body.collect(object : FlowCollector<ResultData<Any>> {
                override suspend fun emit(value: ResultData<Any>) {
                    when(value.code){
                          -1 -> {
                           postEvent("LoginOverdue" to true)
                            ToastHelper.showToast(R.string.public_login_overdue)
                        }
                          0 -> {
                            // Unlike openDevice, the decrypted text is emitted as a raw string
                            // without parsing.
                            var data =value.data.toString()
                               data =   CryptoUtils.decrypt3Des(str = data)
                            LogUtils.d("解密后数据 = ", data)
                            this@flow.emit(data)

                        }
                        else -> {
                            ToastHelper.showToast(value.msg)
                        }
                    }
                }
            })
        }
    }


    override fun openChannel(deviceCode: String, channelUUID: String, connectTime: Long): Flow<Int> = flow {
        val params = buildJson(
            "code" to deviceCode,
            "remark" to channelUUID,
            "lastConnectTime" to connectTime
        ).toString()
        // The login JSON comes first and the encrypted params second, the reverse of the argument
        // order used for updateDeviceSettings.
        val result = api.updateRemark(MmkvHolder.mmkv.decodeString("LoginJSON", null) ?: "", CryptoUtils.encryptRsa(params), 11)
        when (result.code) {
            -1 -> {
                postEvent("LoginOverdue" to true)
                ToastHelper.showToast(R.string.public_login_overdue)
            }

            // Because this branch matches only code 0, the emitted value is always 0.
            0 -> emit(result.code)

            else -> ToastHelper.showToast(result.msg)
        }
    }
}
