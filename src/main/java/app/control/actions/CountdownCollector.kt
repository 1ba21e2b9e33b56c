/*
 * Turns a stream of elapsed ticks into a countdown: each tick pushes 60 minus the tick to the view
 * model (tick 15 gives 45 remaining). When the tick is exactly 60, the connection is reported as
 * not answered.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.enums.ConnectStateValue
import kotlinx.coroutines.flow.FlowCollector
import remote.status.ConnectStatus

internal class CountdownCollector(private val viewModel: ControllerViewModel) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        viewModel.update(RemainingCountUpdate(60 - value.toInt()))
        if (value == 60L) {
            val status = ConnectStatus.NotAnswer
            viewModel.onConnectStateChanged(ConnectStateValue(status, status.remark))
        }
    }
}
