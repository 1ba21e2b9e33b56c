/*
 * Waits delayTime seconds, then clears the view model's loading state.
 */
package ui.dialog

import app.sms.verify.LifecycleViewModel
import kotlinx.coroutines.delay

internal suspend fun DismissAfterDelay(
    delayTime: Int,
    viewModel: LifecycleViewModel,
) {
    val ms = delayTime * 1000L
    delay(ms)
    viewModel.hideLoading()
}
