/*
 * Draws a translucent full-screen gesture guide with a close icon, a caption, a two-page pager and
 * a page indicator. Orientation sets the grid's column count, the close icon's top padding, the
 * second page's height fraction and where its images sit. The caption is read from the pager's
 * current page, so it changes when a swipe settles on the other page. Page 0 shows a fixed-column,
 * non-scrolling grid filled by gestureGridItems. Page 1 is drawn by ConstrainedImages, and
 * GestureIcon draws one resource scaled to its cell's width.
 */
package app.control.menu2

import app.color.ColorPalette
import app.theme.LocalAppColors
import app.remote.modifier.debounceClickable
import app.ui.text.Text
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import cn.i4.remote.R
import com.google.accompanist.pager.HorizontalPagerIndicator

/**
 * Full-screen two-page gesture guide. Page 0 is a grid of gesture icons and page 1 is two
 * positioned images. The page count of 2 is repeated in the pager state and the indicator, so both
 * must change together.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GestureTutorial(isPortrait: Boolean, close: () -> Unit = {}) {
    val pagerState = rememberPagerState(pageCount = { 2 })
    // 竖屏每行2列，横屏每行4列
    val columns = if (isPortrait) 2 else 4
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background.copy(alpha = 0.8f))
            .debounceClickable(ripple = false)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // The close icon is the only control here wired to the close callback. Because close
            // defaults to an empty lambda, a caller that omits it gets an icon that does nothing
            // when tapped.
            Image(
                painterResource(R.drawable.public_svg_close_white_circle),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = if (isPortrait) 120.dp else 8.dp, end = 16.dp)
                    .size(26.dp)
                    .debounceClickable(onClick = close)
            )
        }
        // Page 0 picks the explain string and any other page picks the second string, so adding a
        // page would show that second caption on it too.
        Text(
            stringResource(if (pagerState.currentPage == 0) R.string.public_gesture_operate_explain else R.string.public_gesture_operate_three),
            modifier = Modifier.padding(start = 16.dp),
            color = LocalAppColors.current.text
        )//首先合理区分提示，2套内容两种提示
        // The weights 9f here and 1f on the indicator split the Column height left over after the
        // row and caption. For example, 500dp left over gives the pager 450dp and the indicator
        // 50dp.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .weight(9f),
            state = pagerState
        ) { page ->
            if (page == 0) {
                // With user scrolling off, grid cells that do not fit the page height cannot be
                // scrolled into view. Horizontal drags are left to the pager.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    userScrollEnabled = false,
                    content = gestureGridItems
                )
            } else {
                ConstrainedImages(isPortrait)
            }
        }
        // The indicator dots follow the pager's scroll position, and its pageCount is passed
        // separately from the pager state.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = 2,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 6.dp),
            activeColor = Color.White.copy(alpha = 0.8f),
            inactiveColor = LocalAppColors.current.indicator.copy(alpha = 0.9f),
            spacing = 10.dp
        )
    }
}

@Composable
fun GestureIcon(icon: Int) {
    // Filling the cell width with FillWidth scaling makes the image height follow the drawable's
    // aspect ratio. The 6dp padding keeps a gap between neighbouring cells.
    Image(
        painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
fun ConstrainedImages(isPortrait: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 6.dp)
    ) {
        // The height fraction applies to the Box content height after its 6dp top padding. For
        // example, 400dp gives a 341.2dp tall layout in portrait.
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(if (isPortrait) 0.853f else 0.9435f)
            .background(ColorPalette.gestureBackground, RectangleShape)
        ) {
            // 创建参考对象
            val (image1, image2) = createRefs()
            // Each guideline is a fraction of the layout width from its start edge. On a 300dp
            // width they fall at 165dp (0.55), 45dp (0.15), 240dp (0.8) and 60dp (0.2). Portrait
            // uses only the first two, and landscape only the last two.
            val refStartImage1 = createGuidelineFromStart(0.55f)
            val refStartImage2 = createGuidelineFromStart(0.15f)
            val guidelineEnd2 = createGuidelineFromStart(0.8f)
            val guidelineStart2 = createGuidelineFromStart(0.2f)
            //横竖屏图片约束不同
            Image(
                painterResource(R.mipmap.public_gesture_source_9),
                contentDescription = null,
                modifier = Modifier.constrainAs(image1) {
                    // In portrait the two images link to each other vertically, so the second
                    // image's constraints must keep the matching link back. Together they form a
                    // vertical chain that stacks image1 above image2, and their start edges are
                    // staggered by the 0.55 and 0.15 guidelines.
                    if (isPortrait) {
                        start.linkTo(refStartImage1)
                        top.linkTo(parent.top)
                        bottom.linkTo(image2.top)
                    } else {
                        // In landscape, image1 is vertically centred, with its left edge pinned to
                        // the 0.2 guideline.
                        start.linkTo(guidelineStart2)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                })
            Image(
                painterResource(R.mipmap.public_gesture_source_10),
                contentDescription = null,
                modifier = Modifier.constrainAs(image2) {
                    if (isPortrait) {
                        start.linkTo(refStartImage2)
                        top.linkTo(image1.bottom)
                        bottom.linkTo(parent.bottom)
                    } else {
                        // In landscape, image2 is vertically centred, with its right edge pinned
                        // to the 0.8 guideline. This places the two images side by side within the
                        // middle 60% of the width.
                        end.linkTo(guidelineEnd2)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                })
        }
    }
}
