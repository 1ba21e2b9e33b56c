/*
 * Turns nested scroll events into pull-to-refresh movement on a SwipeRefreshState. Upward drags
 * are taken before the child scrolls and downward drag left over afterwards, so the indicator
 * retracts first and appears only when the content is at its top. Taken deltas are halved, clamped
 * at zero and snapped with tension, and the start of a fling decides whether onRefresh is called.
 */
package ui.swiperefresh

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

internal class SwipeRefreshModifierNode(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit
) : NestedScrollConnection {

    /**
     * Offset the indicator must reach for a fling to trigger a refresh; while it stays 0, any
     * offset passes.
     */
    var triggerOffset = 0f
    var enabled = false

    override suspend fun onPreFling(available: Velocity): Velocity {
        // A refresh starts only when the fling begins at or past triggerOffset and no refresh is
        // already running.
        if (!state.isRefreshing && state.indicatorOffset.value >= triggerOffset) {
            onRefresh()
        }
        state.dragging.value = false
        // Returning zero velocity leaves the whole fling to the child.
        return Velocity.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource) =
        if (enabled) {
            when {
                state.isRefreshing -> Offset.Zero
                source == NestedScrollSource.Drag && available.y < 0 -> {
                    consumeScrollDelta(available)
                }

                else -> Offset.Zero
            }
        } else {
            Offset.Zero
        }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ) =
        if (enabled) {
            when {
                state.isRefreshing -> Offset.Zero
                source == NestedScrollSource.Drag && available.y > 0 -> {
                    consumeScrollDelta(available)
                }

                else -> Offset.Zero
            }
        } else {
            Offset.Zero
        }

    private val dragMultiplier: Float = 0.5f

    private fun consumeScrollDelta(delta: Offset): Offset {
        // When more scroll happens, set dragging to true
        state.dragging.value = true

        // Incorporate any drag multiplier
        val scaledDelta = delta.y * dragMultiplier

        // But prevent from scrolling below 0
        val newOffset = (state.indicatorOffset.value + scaledDelta).coerceAtLeast(0f)
        val dragConsumed = newOffset - state.indicatorOffset.value

        // Changes under half a pixel consume nothing, such as dragging up with the indicator
        // already at 0.
        return if (abs(dragConsumed) < 0.5f) {
            return Offset.Zero
        } else {
            coroutineScope.launch {
                // UserInput priority makes each new update cancel an earlier one still running, so
                // drag updates don't queue.
                state.mutatorMutex.mutate(MutatePriority.UserInput) {
                    val indicatorOffset = state.indicatorOffset.value + dragConsumed
                    val adjustedDragPercent =
                        min(1f, indicatorOffset / state.maxDragDistance.value)

                    // This is negative below maxDragDistance, which the max below turns into zero
                    // tension.
                    val extraOffset =
                        abs(indicatorOffset) - state.maxDragDistance.value

                    val linearTension = 2f
                    val slingshotDist = state.maxDragDistance.value
                    val tensionSlingshotPercent =
                        max(0f, min(extraOffset, slingshotDist * linearTension) / slingshotDist)
                    val tensionPercent =
                        (tensionSlingshotPercent / 4f - (tensionSlingshotPercent / 4f).pow(2)) * linearTension
                    val extraMove = slingshotDist * tensionPercent * linearTension

                    // With a max of 100 and an offset of 130: percent 1, extra 30, slingshot 0.3,
                    // tension 0.13875 and extraMove 27.75, so the indicator snaps to 127.75.
                    val targetY = adjustedDragPercent * slingshotDist + extraMove
                    state.indicatorOffset.snapTo(targetY)
                    SwipeRefreshState.updateIndicatorState(state)
                }
            }
            // Reports the unscaled amount: a delta of 20 adds 10 to the offset and returns 20,
            // while the snap happens later in the coroutine.
            Offset(0f, dragConsumed / dragMultiplier)
        }
    }
}
