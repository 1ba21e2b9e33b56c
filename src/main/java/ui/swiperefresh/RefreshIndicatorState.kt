package ui.swiperefresh

/**
 * The current state of the pull to refresh indicator.
 */
enum class RefreshIndicatorState {
    /** Default state: not refreshing and not dragged past the refresh trigger distance. */
    PullDownToRefresh,
    /** A refresh is in progress. */
    Refreshing,
    /**
     * The user is dragging and the indicator has been pulled past the refresh trigger distance.
     */
    ReleaseToRefresh
}
