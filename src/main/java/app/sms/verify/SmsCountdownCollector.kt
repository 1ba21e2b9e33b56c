/*
 * Receives each countdown tick and updates the view-model state with a SmsRemainingStateUpdater
 * built from the full countdown length and the tick value.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.flow.FlowCollector

class SmsCountdownCollector(
    private val viewModel: SmsVerifyViewModel,
    private val countdownTime: Int
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.updateState(SmsRemainingStateUpdater(countdownTime, value))
    }
}
