/*
 * When invoked from a coroutine, jumps the held pager straight to its first page, index 0, without
 * animation.
 */
package app.shortcut.keys

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * 跳转到第一页
 */
class PagerScrollAction(
    /**页面状态*/
    val pagerState: PagerState
) {
    /**调用*/
    @OptIn(ExperimentalFoundationApi::class)
    suspend operator fun invoke() {
        pagerState.scrollToPage(0)
    }
}
