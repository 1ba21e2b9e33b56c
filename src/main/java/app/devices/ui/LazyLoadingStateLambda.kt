/*
 * Switches the devices page state to Loading while keeping every other ui state field; the
 * collector passed in is never used.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import app.ui.state.LoadState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Sets loading state for lazy loading.
 *
 * 设置懒加载的加载状态。
 *
 * 設定懶載入的載入狀態。
 */
class LazyLoadingStateLambda(private val viewModel: DevicesViewModel) :
    suspend (FlowCollector<in String>) -> Unit {
    /**
     * Nothing is emitted, so a flow built on this block produces no values.
     */
    override suspend fun invoke(o: FlowCollector<in String>) {
        viewModel.uiState.update { 
            it.copy(
                pageState = LoadState.Loading
            ) 
        }
    }
}
