/*
 * Steps a SwipeRefreshState through three stages, recomputing the indicator with
 * updateIndicatorState each time. A drag alone shows pull-down, and an offset of 120 passes the
 * trigger distance of 100, so it shows release. Setting refreshing then overrides either drag
 * state.
 */
package ui.swiperefresh

import org.junit.Assert.assertEquals
import org.junit.Test

class UiKitRefreshStateTest {
    @Test
    fun indicatorFollowsDragPastTriggerAndRefreshingWins() {
        val state = SwipeRefreshState(refreshTriggerDistance = 100f, maxDragDistance = 250f, refreshing = false)
        state.dragging.value = true
        SwipeRefreshState.updateIndicatorState(state)
        assertEquals(RefreshIndicatorState.PullDownToRefresh, state.currentState)

        kotlinx.coroutines.runBlocking { state.indicatorOffset.snapTo(120f) }
        SwipeRefreshState.updateIndicatorState(state)
        assertEquals(RefreshIndicatorState.ReleaseToRefresh, state.currentState)

        state.refreshing.value = true
        SwipeRefreshState.updateIndicatorState(state)
        assertEquals(RefreshIndicatorState.Refreshing, state.currentState)
    }
}
