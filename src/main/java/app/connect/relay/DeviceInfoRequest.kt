/*
 * Fetches a target device's info as a suspend lambda for a flow builder. It builds a JSON request
 * from the operate type, local code and target code, RSA-encrypts it, and sends it with the stored
 * login JSON through repository.api.checkRemote. On code 0 the 3DES-decrypted payload is parsed
 * into DeviceInfo and emitted. On code -1 a login-expired event and toast follow and nothing is
 * emitted. The raw result always reaches onResultCode first.
 */
package app.connect.relay

import app.common.addJsonObject
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.localDeviceCode
import app.helper.postEvent
import app.json.JsonParser
import app.webview.ToastHelper
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求设备信息,解密后发射给收集者
 * @property operateType Int
 * @property targetCode String
 * @property repository DeviceRequestRepositoryImpl
 * @property onResultCode Function1<ResultData<Any>, Unit>
 */
class DeviceInfoRequest constructor(private val operateType: Int,
    private val targetCode: String,
    private val repository: DeviceRequestRepositoryImpl,
    private val onResultCode: (ResultData<Any>) -> Unit) : suspend (FlowCollector<DeviceInfo>) -> Unit {
    /**
     * Emits at most one DeviceInfo per invocation; any code other than 0 leaves the collector with
     * no value.
     */
    override suspend operator fun invoke(collector: FlowCollector<DeviceInfo>) {
        val json = addJsonObject(
                //操作类型
                "type" to operateType,
                "code" to localDeviceCode,
                "targetCode" to targetCode
        ).toString()
        // An absent "LoginJSON" entry becomes an empty string rather than null. The third argument
        // is passed as the constant 11.
        val result = repository.api.checkRemote(
                MmkvHolder.mmkv.decodeString("LoginJSON", null).orEmpty(),
                CryptoUtils.encryptRsa(json),
                11
        )
        // Called for every result before the code is inspected, so the callback also sees
        // failures.
        onResultCode(result)
        when (result.code) {
            // result.data goes through string interpolation before decryption, and the decrypted
            // JSON is read as DeviceInfo via a TypeToken.
            0 -> collector.emit(
                    JsonParser.fromJson(
                            CryptoUtils.decrypt3Des("${result.data}"),
                            object : TypeToken<DeviceInfo>() {}.type
                    )
            )

            -1 -> {
                // The event is posted before the toast is shown.
                postEvent("LoginOverdue" to true)
                ToastHelper.showToast(R.string.public_login_overdue)
            }
            else -> {

            }
        }
    }

}
