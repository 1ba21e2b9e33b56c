/*
 * Animates the indicator to an offset, then recomputes its displayed state.
 */
package ui.swiperefresh

suspend inline fun SwipeRefreshState.animateOffsetCoroutine(offset: Float) {
    indicatorOffset.animateTo(offset)
    SwipeRefreshState.updateIndicatorState(this)
}
