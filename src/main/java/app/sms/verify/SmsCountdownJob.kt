/*
 * Runs one SMS countdown as a suspending call that returns once the timer flow ends or fails. It
 * builds a tick flow with createThrottledFlowWithDefaults, resets the countdown in onStart, and
 * has each tick turned into remaining seconds by SmsCountdownCollector. Upstream failures set the
 * countdown to -2.
 */
package app.sms.verify

import app.helper.createThrottledFlowWithDefaults
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.TimeUnit

class SmsCountdownJob(
    private val smsCountdownTime: Int,
    private val viewModel: SmsVerifyViewModel
) {
    suspend operator fun invoke() {
        try {
            val timer = createThrottledFlowWithDefaults(
                1,
                smsCountdownTime.toLong(),
                TimeUnit.SECONDS,
                false
            )

            // catch only sees errors from the timer and from onStart; an exception thrown inside
            // the collector bypasses it and reaches the outer catch, which only logs it.
            timer
                .onStart(
                    SmsCountdownInitAction(
                        smsCountdownTime = smsCountdownTime,
                        viewModel = viewModel
                    )
                )
                .catch(
                    SmsCountdownErrorHandler(viewModel)
                )
                .collect(
                    SmsCountdownCollector(
                        viewModel = viewModel,
                        countdownTime = smsCountdownTime
                    )
                )
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
