/*
 * Ignores what the result contains and calls sendVerifyCode with 59 for each result it receives.
 */
package app.sms.verify

import cn.i4.frame.network.http.parse.ResultData
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel

internal class SendSmsCodeCountdown(private val model: SmsVerifyViewModel) {
    suspend fun handle(it: ResultData<*>) {
        model.sendVerifyCode(59)
    }
}
