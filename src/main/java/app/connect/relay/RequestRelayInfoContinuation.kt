/*
 * Asks the server for relay information about a target device and emits it into a flow. It posts a
 * progress event, builds JSON describing this client and the target, encrypts it with RSA and
 * calls getRemoteServer with the stored login JSON. onResultCode always gets the raw result first.
 * After that, code 0 is decrypted, parsed and emitted, -1 posts a login-expired event, and any
 * other code shows the server message. Only code 0 emits, so the collector gets nothing when the
 * request fails.
 */
package app.connect.relay

import app.common.addJsonObject
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.localDeviceCode
import app.helper.postEvent
import app.report.ReportConfig
import app.webview.ToastHelper
import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.frame.network.http.parse.ResultData
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import app.remote.packet.RelayLog.LogTag as Log
import app.json.fromJson
import kotlinx.coroutines.flow.FlowCollector
import logging.appendTriple
import platform.PC
import remote.status.ConnectProgress

/**
 * ClassName: request relay  ServerInfo
 *
 */
class RequestRelayInfoContinuation(
    private val deviceRequestRepository: DeviceRequestRepositoryImpl,
    private val targetCode: String,
    private val pcVersion: String,
    private val relayVersion: String,
    private val targetRelayVersion: String,
    private val targetProtocolVersion: String,
    private val onResultCode: (result: ResultData<Any>) -> Unit
) {

    /**
     * A subclass keeps the RelayInfo type argument at runtime so that Gson can parse it.
     */
    class RelayInfoTypeToken : TypeToken<RelayInfo>()

    suspend operator fun invoke(collector: FlowCollector<RelayInfo>) {
        postEvent(ConnectProgress.ObtainRelayServerInformation.let {
            "ConnectingStepState" to
                    ConnectStepStateValue(
                        it,
                        it.remark
                    )
        })
        /**
         * The local and target versions are sent together, and the whole JSON string is encrypted
         * as one value.
         */
        val params = addJsonObject(
            "code" to localDeviceCode,
            "targetCode" to targetCode,
            "clientPlatform" to 5,
            "version" to ReportConfig.version,
            "relayVersion" to relayVersion,
            "protocolVersion" to ReportConfig.protocolVersion,
            "targetClientPlatform" to PC.targetClientPlatform,
            "targetVersion" to pcVersion, // PC 客户端版本号
            "targetRelayVersion" to targetRelayVersion,
            "targetProtocolVersion" to targetProtocolVersion // PC协议版本
        ).toString()
        /**
         * A missing stored login is sent as an empty string instead of null.
         */
        val result = deviceRequestRepository.api.getRemoteServer(
            MmkvHolder.mmkv.getString("LoginJSON", null) ?: "",
            CryptoUtils.encryptRsa(params),
            11
        )
        /**
         * This runs before the code is checked, so the caller sees failures as well as successes.
         */
        onResultCode.invoke(result)
        when (result.code) {
            -1 -> {
                postEvent("LoginOverdue" to true)
                ToastHelper.showToast(cn.i4.remote.R.string.public_login_overdue)
            }

            0 -> {
                // The payload is decrypted from the string form of result.data before any JSON
                // parsing.
                val data = CryptoUtils.decrypt3Des(result.data.toString())
                LogUtils.d("解密后数据 = ", data)
                val info = fromJson<RelayInfo>(data, RelayInfoTypeToken().type)
                LogUtils.e(Log.Request.appendTriple(StringBuilder(), ' ', "请求中继服务器信息成功  = $info"))
                // Emitting suspends this call until the downstream collector has handled the info.
                collector.emit(info)
            }

            else -> ToastHelper.showToast(result.msg)
        }
    }

}
