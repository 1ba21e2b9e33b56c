package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import app.ui.state.RefreshState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that sets the refresh state to Success when a list is emitted.
 *
 * 收到列表时将刷新状态设为 Success 的收集器。
 *
 * 收到列表時將重新整理狀態設為 Success 的收集器。
 */
class RefreshResultCollector(private val viewModel: DevicesViewModel) :
    FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // The emitted list is ignored; any emission, even an empty list, marks the refresh as
        // Success.
        viewModel.updateUiState { copy(refreshState = RefreshState.Success) }
    }
}
