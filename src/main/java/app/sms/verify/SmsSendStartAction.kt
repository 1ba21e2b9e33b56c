/*
 * Sets the view model's loading flag to true; the incoming result, which may be null, is ignored.
 */
package app.sms.verify

import cn.i4.frame.network.http.parse.ResultData
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel

class SmsSendStartAction(
    private val viewModel: SmsVerifyViewModel
) : suspend (ResultData<*>?) -> Unit {
    override suspend fun invoke(data: ResultData<*>?) {
        viewModel.setLoading(true)
    }
}
