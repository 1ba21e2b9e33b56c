/*
 * Responds to a collection error by hiding the SMS verify model's loading state.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.flow.FlowCollector

class SmsDetectErrorHandler(private val model: SmsVerifyViewModel) {

    suspend fun apply(collector:FlowCollector<*>, e:Throwable) {
        model.hideLoading()
    }
}
