/*
 * Shows a three-page swipeable welcome flow over full-screen images, with a row of dots below that
 * tracks the current page. WelcomeContent owns two pieces of state: a saveable boolean and the
 * pager state. Only the last page gets a visible, enabled button, and its callback sets that
 * boolean to true. The same state object is passed to ShowPrivacyGate. WelcomePage is stateless
 * and lays out an image, a two-part title, a hint and a button from the resource ids it is given.
 */
package app.privacy

import app.theme.LocalAppColors
import app.ui.SetStatusBarColor
import app.remote.modifier.click
import app.ui.text.TextWithAlign
import app.ui.text.TextWithFontSize
import app.ui.text.TextWithSpacing
import app.update.ui.ShowPrivacyGate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

/**
 * 欢迎页主 UI
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun WelcomeContent() {
    // 隐私协议弹框状态管理（rememberSaveable保证旋转屏幕状态保留）
    val userPrivacyDialog = rememberSaveable { mutableStateOf(false) }

    // Box draws its children in declaration order, so the pager is at the back, the indicator row
    // sits over it and ShowPrivacyGate is drawn last, on top of both.
    Box(Modifier.fillMaxSize()) {
        // Sets the status bar colour to transparent while this screen is composed; the second
        // argument is passed through unchanged.
        SetStatusBarColor(Color.Transparent, true)

        // Pager状态：记录当前页面
        val pagerState = rememberPagerState()

        // 顶部滑动区域（HorizontalPager，可拖拽）
        HorizontalPager(
            count = 3,
            modifier = Modifier.fillMaxSize(),
            state = pagerState
        ) { page ->
            when (page) {
                // Pages 0 and 1 keep the default hideButton = true and the no-op
                // showUserPrivacyDialog, so their button is invisible and not clickable.
                0 -> WelcomePage(
                    drawableRes = cn.i4.remote.R.mipmap.setting_png_welcome1,
                    hintRes = cn.i4.remote.R.string.setting_welcome_hint1,
                    title1 = cn.i4.remote.R.string.setting_welcome_title11,
                    title2 = cn.i4.remote.R.string.setting_welcome_title21
                )
                // Any index other than 0 or 1 falls into the else branch, which with count = 3 is
                // only page 2. The lambda there is remembered, keyed on the state object, so its
                // identity stays stable across recompositions.
                1 -> WelcomePage(
                    drawableRes = cn.i4.remote.R.mipmap.setting_png_welcome2,
                    hintRes = cn.i4.remote.R.string.setting_welcome_hint2,
                    title1 = cn.i4.remote.R.string.setting_welcome_title12,
                    title2 = cn.i4.remote.R.string.setting_welcome_title22
                )
                else -> WelcomePage(
                    hideButton = false,
                    drawableRes = cn.i4.remote.R.mipmap.setting_png_welcome3,
                    hintRes = cn.i4.remote.R.string.setting_welcome_hint3,
                    title1 = cn.i4.remote.R.string.setting_welcome_title13,
                    title2 = cn.i4.remote.R.string.setting_welcome_title23,
                    showUserPrivacyDialog = remember(userPrivacyDialog) {
                        { userPrivacyDialog.value = true }
                    }
                )
            }
        }

        // 指示器（跟随当前页面动态更新）
        Row(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp)
                .navigationBarsPadding()
        ) {
            // This count must match the pager's count of 3. For example, on page 1, dot 1 is 12dp
            // wide in the primary colour, while dots 0 and 2 are 7dp circles in textPrimary at 10%
            // alpha.
            repeat(3) { page ->
                val isSelected = pagerState.currentPage == page
                // 选中项变宽变色，未选中项默认尺寸
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .size(
                            width = if (isSelected) 12.dp else 7.dp,
                            height = 7.dp
                        )
                        .background(
                            color = if (isSelected) LocalAppColors.current.primary
                            else LocalAppColors.current.textPrimary.copy(alpha = 0.1f),
                            shape = CircleShape
                        )
                )
            }
        }

        // 隐私协议弹框
        ShowPrivacyGate(showUserPrivacyDialog = userPrivacyDialog)
    }
}

/**
 * 欢迎页单页：背景图、标题、说明文字和按钮
 */
@Composable
fun WelcomePage(
    hideButton: Boolean = true,
    drawableRes: Int,
    hintRes: Int,
    title1: Int,
    title2: Int,
    showUserPrivacyDialog: () -> Unit = {},
) {
    // The 47dp bottom padding shortens the whole page, image included.
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = 47.dp)
    ) {
        // FillHeight scales the image to the box height and keeps its aspect ratio, so depending
        // on the screen's shape the sides may be cropped or left empty.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillHeight
        )
        // 引导页内容
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The weighted spacer takes all free height and pushes the title, hint and button to
            // the bottom. A hidden button keeps its padding and size, because alpha 0 still
            // occupies layout space, so the text sits at the same height on every page.
            Spacer(Modifier.weight(1f))
            // The title is two strings side by side, 10dp apart: the first in the primary colour
            // and the second in textPrimary.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                TextWithFontSize(text = stringResource(title1), color = LocalAppColors.current.primary)
                TextWithFontSize(
                    text = stringResource(title2),
                    modifier = Modifier.padding(start = 10.dp),
                    color = LocalAppColors.current.textPrimary
                )
            }
            // 文本内容
            TextWithSpacing(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(hintRes),
                color = LocalAppColors.current.textSecondary
            )
            // 隐藏按钮时不可点击且透明
            TextWithAlign(
                modifier = Modifier
                    .padding(top = 28.dp, bottom = 90.dp)
                    .padding(horizontal = 128.dp)
                    .fillMaxWidth()
                    .click(onClick = showUserPrivacyDialog, enabled = !hideButton)
                    .zIndex(if (hideButton) 0f else 1f)
                    .padding(vertical = 12.dp)
                    .alpha(if (!hideButton) 1f else 0f),
                text = stringResource(cn.i4.remote.R.string.setting_welcome_button),
                color = LocalAppColors.current.onPrimary,
                textAlign = TextAlign.Center
            )
        }
    }
}

// 欢迎页入口
@Composable
fun WelcomePreview() {
    // Renders the whole welcome flow with no arguments, so it can stand in wherever the complete
    // screen is wanted.
    WelcomeContent()
}
