package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * FlowCollector that maps upstream to downstream, sets allDevices and emits Unit.
 *
 * 将上游映射到下游的 FlowCollector：设置 allDevices 并 emit Unit。
 *
 * 将上遊映射到下遊的 FlowCollector：設定 allDevices 並 emit Unit。
 */
class DevicesMapCollector<T>(
    private val downstream: FlowCollector<Any>,
    private val viewModel: DevicesViewModel,
) : FlowCollector<Any?> {
    /**
     * A null upstream value becomes an empty list, so allDevices is never set to null; a non-list
     * value fails the cast with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        // The element type is not known here; List<Nothing> fits any device list type
        @Suppress("UNCHECKED_CAST")
        val list = value as List<Nothing>? ?: ArrayList<Nothing>()
        viewModel.uiState.update { it.copy(allDevices = list) }
        // Unit is emitted only after allDevices is updated, so downstream sees the new list in
        // uiState.
        downstream.emit(Unit)
    }
}
