/*
 * Draws one tab per transfer type and ties each tab's selected state to the pager's current page.
 * A tap only starts an animated scroll, and the resulting page change then moves the selection and
 * the title styling.
 */
package app.docselect

import androidx.compose.foundation.background
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import app.theme.LocalAppColors
import app.transfer2.TransferType
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
internal class TabRowContent(
    private val pageTransfer: List<TransferType>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        // Tab order follows list order, so entry i of pageTransfer must be page i of the pager.
        pageTransfer.forEachIndexed { index, item ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        // animateScrollToPage suspends until the animation ends, which is why it
                        // runs inside scope.launch instead of directly in the click handler.
                        pagerState.animateScrollToPage(index)
                    }
                },
                modifier = Modifier.background(Color.Transparent, RectangleShape),
                selectedContentColor = LocalAppColors.current.accent.copy(alpha = 0.05f),
                unselectedContentColor = LocalAppColors.current.textSecondary,
                text = {
                    val title = stringResource(item.titleRes)
                    // the current page's title is highlighted
                    val color = if (pagerState.currentPage == index) {
                        LocalAppColors.current.primary
                    } else {
                        LocalAppColors.current.textSecondary
                    }
                    Text(
                        text = title,
                        color = color,
                        fontWeight = if (pagerState.currentPage == index) FontWeight.SemiBold else FontWeight.Normal
                    )
                })
        }
    }
}
