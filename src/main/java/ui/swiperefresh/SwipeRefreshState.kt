/*
 * Holds the pull-to-refresh model: an animatable indicator offset, Compose state for the drag
 * limits, refreshing and dragging, and a derived indicator state. Callers change the offset or
 * flags and then call updateIndicatorState, so currentState lags behind until that call.
 */
package ui.swiperefresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

class SwipeRefreshState(
    refreshTriggerDistance: Float,
    maxDragDistance: Float,
    refreshing: Boolean,
) {
    /**
     * The current offset of the indicator
     */
    @JvmField
    val indicatorOffset = Animatable(0f)

    /**
     * Guards indicator offset writes so that a new mutation can cancel a running one.
     */
    val mutatorMutex = MutatorMutex()

    internal val maxDragDistance = mutableStateOf(maxDragDistance)
    internal val refreshTriggerDistance = mutableStateOf(refreshTriggerDistance)
    internal val refreshing = mutableStateOf(refreshing)
    /**
     * The drag handler sets this to true and the start of a fling clears it; it gates
     * ReleaseToRefresh.
     */
    internal val dragging = mutableStateOf(false)

    private val indicatorState = mutableStateOf(RefreshIndicatorState.PullDownToRefresh)

    val currentState: RefreshIndicatorState
        get() = indicatorState.value

    val currentOffset: Float
        get() = indicatorOffset.value

    val isRefreshing: Boolean
        get() = refreshing.value

    companion object Factory {
        fun updateIndicatorState(state: SwipeRefreshState) {
            val newState = when {
                state.isRefreshing -> RefreshIndicatorState.Refreshing
                // Refreshing wins over dragging. With a trigger of 80, an offset of exactly 80
                // stays PullDownToRefresh.
                state.dragging.value && state.indicatorOffset.value > state.refreshTriggerDistance.value -> RefreshIndicatorState.ReleaseToRefresh
                else -> RefreshIndicatorState.PullDownToRefresh
            }
            state.indicatorState.value = newState
        }
    }
}
