package ui.swiperefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

@Composable
fun SwipeRefreshLayout(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    swipeStyle: SwipeStyle = SwipeStyle.Translate,
    swipeEnabled: Boolean = true,
    refreshTriggerRate: Float = 1f,
    maxDragRate: Float = 2.5f,
    indicator: @Composable (state: SwipeRefreshState) -> Unit = {},
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val updatedOnRefresh = rememberUpdatedState(onRefresh)

    // Starts at 1, not 0, so refreshTrigger and maxDrag are non-zero before the indicator has been
    // measured.
    var indicatorHeight by remember { mutableStateOf(1) }
    // Trigger and drag limits scale with the measured indicator height
    val refreshTrigger = indicatorHeight * refreshTriggerRate
    val maxDrag = indicatorHeight * maxDragRate

    val state = remember { SwipeRefreshState(refreshTrigger, maxDrag, isRefreshing) }
    // Pushed into the remembered state on every recomposition, so later changes to these
    // parameters are not lost.
    state.refreshing.value = isRefreshing
    state.refreshTriggerDistance.value = refreshTrigger
    state.maxDragDistance.value = maxDrag
    SwipeRefreshState.updateIndicatorState(state)

    // Re-runs when a swipe starts or ends, or when refreshing changes. While a finger is down
    // nothing animates. Otherwise the offset settles at refreshTrigger while refreshing, else
    // back to 0.
    LaunchedEffect(state.dragging.value, state.isRefreshing) {
        if (state.dragging.value) return@LaunchedEffect

        if (state.isRefreshing)
            state.animateOffsetCoroutine(refreshTrigger)
        else
            state.animateOffsetCoroutine(0f)
    }

    val modifierNode = remember(state, scope) {
        // Reads updatedOnRefresh at call time, so the node, kept across recompositions, always
        // calls the latest onRefresh.
        SwipeRefreshModifierNode(state, scope) { updatedOnRefresh.value() }
    }
    modifierNode.enabled = swipeEnabled
    modifierNode.triggerOffset = refreshTrigger

    Box(modifier.nestedScroll(modifierNode)) {
        Box(
            Modifier
                .onGloballyPositioned { indicatorHeight = it.size.height }
                // Clip the indicator while it is not fully pulled out
                .let { if (state.currentOffset < indicatorHeight) it.clipToBounds() else it }
                .offset {
                    // With FixedFront the indicator never moves; with FixedContent it slides over
                    // the content. zIndex 1 draws it above the content for both.
                    when (swipeStyle) {
                        SwipeStyle.FixedFront -> IntOffset(0, 0)
                        else -> IntOffset(0, state.currentOffset.toInt() - indicatorHeight)
                    }
                }
                .zIndex(if (swipeStyle == SwipeStyle.FixedFront || swipeStyle == SwipeStyle.FixedContent) 1f else 0f)
        ) {
            indicator(state)
        }
        Box(
            Modifier.offset {
                when (swipeStyle) {
                    // Translate and FixedFront move the content down by the pull offset. Otherwise
                    // the content stays put.
                    SwipeStyle.Translate, SwipeStyle.FixedFront -> IntOffset(0, state.currentOffset.toInt())
                    else -> IntOffset(0, 0)
                }
            }
        ) {
            content()
        }
    }

}
