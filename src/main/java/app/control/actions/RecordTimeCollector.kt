/*
 * Ignores each ticked value and stores the milliseconds since startTime as the record duration.
 * For example, a start of 1000 and a current time of 4500 store 3500.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class RecordTimeCollector(private val startTime: Long, private val viewModel: ControllerViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val duration = System.currentTimeMillis() - startTime
        viewModel.pointerRepository.updateRecordState(RecordDurationUpdate(duration))
    }
}
