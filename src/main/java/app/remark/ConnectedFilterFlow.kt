package app.remark

import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards upstream values only while the view model has a device set
class ConnectedFilterFlow(
    val upstream: Flow<Boolean>,
    val viewModel: EditRemarkViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Values arriving while deviceInfo is null are dropped, not buffered, so they are never
        // emitted later.
        upstream.collect { value ->
            if (viewModel.deviceInfo != null) {
                collector.emit(value)
            }
        }
    }
}
