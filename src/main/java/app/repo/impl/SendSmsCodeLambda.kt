/*
 * Sends an SMS verification code and emits the server response into a flow collector. When the
 * user info store marks the account as destroyed, the logoff SMS call is used instead. Code 0
 * shows a "sent" toast, code 1 saves the phone and code from the first array entry into the store,
 * and code 48 toasts the server message; all three then emit the response. Any other code only
 * toasts, so the collector gets nothing.
 */
package app.repo.impl

import app.common.getFirstValue
import app.device.MmkvHolder
import app.webview.ToastHelper
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R
import kotlinx.coroutines.flow.FlowCollector
import json.JsonParser
import org.json.JSONArray
import remote.status.LoginType

/**
 * 发送短信验证码
 * @property userPhone String
 * @property smsCodeType LoginType
 */
class SendSmsCodeLambda(
        private val userInfoStore: UserInfoVariable,
        private val authRepositoryImpl: AuthRepositoryImpl,
        private val userPhone: String,
        private val smsCodeType: LoginType
)
{
    suspend operator fun invoke(it: FlowCollector<ResultData<*>>) {
        val data = if (!userInfoStore.isAccountDestroy) {
            authRepositoryImpl.launcher.sendSms(
                userPhone,
                smsCodeType.type,
                3828
            )
        } else {
            // The destroyed-account branch sends the saved login JSON, or an empty string when
            // none is stored.
            authRepositoryImpl.launcher.sendLogoffSms(
                userPhone,
                "1",
                MmkvHolder.mmkv.getString("LoginJSON", null) ?: "",
                3828
            )
        }
        when (data.code) {
            0 -> {
                ToastHelper.showToast(R.string.public_verify_send)
                it.emit(data)
            }
            1 -> {
                // 设置短信验证码 手机号 数据
                val jsonArray = JSONArray(JsonParser.toJsonString(data.data))
                // An empty array keeps the phone and code that were stored before.
                if (jsonArray.length() > 0) {
                    userInfoStore.editSmsPhone = getFirstValue(jsonArray, "phone", "") ?: ""
                    userInfoStore.editSmsCode = getFirstValue(jsonArray, "code", "") ?: ""
                }
                it.emit(data)
            }
            48 -> {
                ToastHelper.showToast(data.message)
                it.emit(data)
            }
            else -> ToastHelper.showToast(data.message)
        }
    }
}
