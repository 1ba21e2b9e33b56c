package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

// Remaining seconds: the full countdown minus the elapsed ticks.
class SmsRemainingStateUpdater(
    private val smsCountdownTime: Int,
    private val value: Long
) : (SmsVerifyUiState) -> SmsVerifyUiState {
    /**
     * For example, with a countdown of 60 and a tick value of 15, the state shows 45.
     */
    override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState =
        state.copy(countdown = smsCountdownTime - value.toInt())
}
