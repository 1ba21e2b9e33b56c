/*
 * Acts as the catch handler for the send flow: on error it only hides the loading indicator,
 * swallowing the throwable so the flow completes without emitting.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.flow.FlowCollector

class SmsSendErrorHandler(
    private val viewModel: SmsVerifyViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.hideLoading()
    }
}
