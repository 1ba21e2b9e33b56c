/*
 * Turns server results into MqttInfoBean values. For code 0, the data is 3DES-decrypted if needed,
 * parsed with Gson and emitted. Code -1 raises a login-overdue event and toast unless filtered,
 * and other codes can toast the message.
 */
package app.repo.impl

import app.crypto.CryptoUtils
import app.helper.postEvent
import app.webview.ToastHelper
import cn.i4.frame.data.model.MqttInfoBean
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParseRequestContinuation(
    private val thisParseRequest: Flow<ResultData<Any>>,
    private val isEncrypt: Boolean,
    private val showToast: Boolean,
    private val filter: Boolean
) {
    suspend fun invoke(collector: FlowCollector<MqttInfoBean>) {
        thisParseRequest.collect(object : FlowCollector<ResultData<Any>> {
            override suspend fun emit(value: ResultData<Any>) {
                when (value.code) {
                    0 -> {
                        // When isEncrypt is false, the payload's toString is parsed directly as
                        // JSON.
                        val decryptData = if (isEncrypt) CryptoUtils.decrypt3Des(value.data.toString()) else value.data.toString()
                        LogUtils.d("解密后数据 = ", decryptData)
                        // Emits inside the upstream collect, so the downstream collector finishes
                        // before the next result is read.
                        collector.emit(GsonUtils.fromJson(decryptData, MqttInfoBeanType().type))
                    }

                    -1 -> {
                        // When filter is true, the event and the toast are both suppressed, so
                        // nothing is emitted or shown.
                        if (!filter) {
                            postEvent("LoginOverdue" to true)
                            ToastHelper.showToast(R.string.public_login_overdue)
                        }
                    }

                    else -> {
                        if (showToast) ToastHelper.showToast(value.msg)
                    }
                }
            }
        })
    }
}
