/*
 * Builds a Compose menu panel that slides in and out with menuState.menuState and shows the menu
 * entries as pages of up to 12 in a grid inside a horizontal pager. MenuBarList derives the
 * panel's width, alignment, transitions and column count from input.isPortrait and input.demoMode,
 * then draws each entry through MenuBarItem. A tap goes from MenuBarItem's clickable box back to
 * the caller's onItemClick, together with the index of the pager page it sits on.
 */
package app.control.menu2

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.gesture.custom.getShorterSide
import app.control.menu3.ControlMenuItem
import app.device.DisplayUtils.pxToDp
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.menu.data.MenuState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ColumnScope.MenuBarList(input: InputGestures, menuState: MenuState, onItemClick: (Int, ControlMenuItem) -> Unit) {
    // Demo mode gives the panel a quarter of getShorterSide() per entry: with 1080 and 3 entries,
    // 1080 / 4 * 3 = 810; the integer division runs first, so any remainder is dropped before
    // multiplying.
    val rawWidth = if (input.demoMode) {
        getShorterSide() / 4 * menuState.menuBars.value.size
    } else {
        getShorterSide()
    }
    val modifier = if (input.isPortrait) {
        Modifier.fillMaxWidth(1f).wrapContentHeight()
    } else {
        // The cap keeps the width within getShorterSide(), so 6 demo entries (270 * 6 = 1620)
        // still yield 1080 before pxToDp; rawWidth is read only on this landscape path.
        Modifier.width(pxToDp(rawWidth.coerceAtMost(getShorterSide())).dp).fillMaxHeight()
    }
    val horizontalAlignment = if (input.isPortrait) Alignment.CenterHorizontally else Alignment.Start
    val enterTransition = if (input.isPortrait) {
        // PortraitIndexMapper returns the full height unchanged, so the panel starts one whole own
        // height below its resting place.
        slideInVertically(initialOffsetY = PortraitIndexMapper)
    } else {
        // LandscapeIndexMapper likewise returns the full width, so the panel enters from one full
        // width toward positive x.
        slideInHorizontally(
            animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold),
            initialOffsetX = LandscapeIndexMapper
        )
    }
    val exitTransition = if (input.isPortrait) {
        // These exits mirror the enters: the panel leaves by its full height downward, or by its
        // full width toward positive x.
        slideOutVertically(targetOffsetY = IntIdentityFunction)
    } else {
        slideOutHorizontally(
            animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold),
            targetOffsetX = ItemIndexMapper
        )
    }
    // Number of grid columns; in landscape demo mode it shrinks to the number of menu entries
    val fixed = if (input.isPortrait || !input.demoMode) {
        4
    } else {
        val size = menuState.menuBars.value.size
        // 3 entries give 3 columns and 7 give 4.
        if (size > 4) 4 else size
    }
    // The pager and the indicator share this state, so the dots follow the page being shown.
    val pagerState = rememberPagerState()
    // Qualified to use the plain overload rather than the ColumnScope one
    androidx.compose.animation.AnimatedVisibility(
        menuState.menuState,
        modifier = modifier.align(horizontalAlignment),
        enter = enterTransition,
        exit = exitTransition
    ) {
        // 25 entries split into pages of 12, 12 and 1; an empty list yields no pages.
        val pages = menuState.menuBars.value.chunked(12)
        Column(
            modifier = modifier
                .background(MaterialTheme.colors.background.copy(alpha = 0.9f))
                .padding(16.dp)
        ) {
            val topPadding = 18.dp
            val bottomPadding = 22.dp
            // One row is 68 + 18 + 12 + 22 = 120dp, so 3 rows plus the outer 40dp give 400dp, and
            // the 2 demo rows give 280dp; 12 entries in 4 columns fill exactly 3 rows.
            HorizontalPager(
                count = pages.size,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height((68.dp + topPadding + 12.dp + bottomPadding) * (if (input.demoMode) 2 else 3) + topPadding + bottomPadding),
                state = pagerState
            ) { page ->
                LazyVerticalGrid(columns = GridCells.Fixed(fixed), modifier = modifier) {
                    // onItemClick receives the page index and the item, not the entry's position
                    // within the page.
                    items(pages[page]) { item ->
                        MenuBarItem(item = item, onClick = { onItemClick(page, it) })
                    }
                }
            }
            // With a single page there is nothing to switch to, so no dots are drawn.
            if (pages.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 6.dp),
                    activeColor = Color.White.copy(alpha = 0.8f),
                    inactiveColor = MaterialTheme.colors.onBackground.copy(alpha = 0.9f),
                    spacing = 10.dp
                )
            }
        }
    }
}

@Composable
fun MenuBarItem(item: ControlMenuItem, onClick: (ControlMenuItem) -> Unit = {}) {
    // The box is centered in the layout and sized by its content, so only the icon and title area
    // takes taps, not the rest of the cell.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val content = createRef()
        Box(
            modifier = Modifier
                .constrainAs(content) { centerTo(parent) }
                .clickable { onClick(item) }
        ) {
            // The item's icon and title, which the box shows and which take its taps.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // With a null contentDescription, accessibility services skip the icon and rely on
                // the title text below it.
                Image(painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(40.dp))
                Text(stringResource(item.titleRes), color = Color.White, fontSize = 12.sp)
            }
        }
    }
}
