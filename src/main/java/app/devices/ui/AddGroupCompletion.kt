/*
 * Completion handler that hides the loading indicator and ignores both the collector and the
 * error.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun DevicesViewModel.addGroupCompletion (flowCollector: FlowCollector<Any?>, error:Throwable?) {
    hideLoading()
}
