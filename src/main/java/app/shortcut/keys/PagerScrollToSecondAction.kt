/*
 * When invoked from a coroutine, jumps the held pager straight to index 1, its second page,
 * without animation.
 */
package app.shortcut.keys

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * 跳转到第二页
 */
class PagerScrollToSecondAction(
    /**页面状态*/
    val pagerState: PagerState,
) {
    /**调用*/
    @OptIn(ExperimentalFoundationApi::class)
    suspend operator fun invoke() {
        pagerState.scrollToPage(1)
    }
}
