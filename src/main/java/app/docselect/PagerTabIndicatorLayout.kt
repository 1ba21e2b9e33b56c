/*
 * Places a tab-row indicator that follows the pager's scroll across the given tab positions, so it
 * slides between tabs as pages move.
 */
package app.docselect

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
internal class PagerTabIndicatorLayout(private val pagerState: PagerState) {
    @Composable
    operator fun invoke(
        tabPositions: List<TabPosition>,
    ) {
        // Drawn transparent at 3dp, so the indicator keeps its size and motion but paints nothing
        // visible.
        TabRowDefaults.Indicator(
            modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
            height = 3.dp,
            color = Color.Transparent
        )
    }
}
