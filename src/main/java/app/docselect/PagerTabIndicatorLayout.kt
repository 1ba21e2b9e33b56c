package app.docselect

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import kotlin.jvm.internal.Lambda

/**
 * Draws the tab row's indicator so that it tracks the pager's scroll position, including partial
 * offsets while swiping between pages.
 */
internal class PagerTabIndicatorLayout(private val pagerState: PagerState) :
    Lambda(3),
    Function3<List<TabPosition>, Composer, Int, Unit> {
    override fun invoke(
        tabPositions: List<TabPosition>,
        composer: Composer,
        i: Int,
    ) {
        // The indicator is transparent, so it keeps its 3 dp height in the layout while staying
        // invisible.
        TabRowDefaults.Indicator(
            modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
            height = 3.dp,
            color = Color.Transparent
        )
    }
}
