/*
 * Lists the loading states a page can be in.
 */
package app.ui.state

/**
 * 加载状态
 */
enum class LoadState {
    Loading, Error, Success, Empty, NetworkDisconnect, Expand
}
