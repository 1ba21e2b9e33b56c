/*
 * Provides two home-screen layouts. The first is a full-size device list whose items come from
 * HomeLazyColumnContent. The second is a not-logged-in page stacked top to bottom: title bar,
 * title, hint, image and a login button. Colors are read from SharedState.defaultState's current
 * value, so both layouts follow whatever that state supplies. Tapping the login button goes
 * through the navigation controller to the User_Login route.
 */
package app.devices.groups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.ThemeColors
import app.config.ConfigValues
import app.functions.navigateTo
import app.navigation.LocalNavController
import app.remote.modifier.clickWithRipple
import app.theme.SharedState
import app.ui.modifier.buttonStyle
import app.ui.state.TitleBar
import app.ui.text.TextWithFontSize
import app.ui.text.TextWithLineHeight
import app.ui.text.TextWithMaxLines
import cn.i4.remote.R

/**
 * Home Screen 复合组件
 */

/**
 * Home Content Screen 复合组件
 * 设备列表，内容由 HomeLazyColumnContent 提供
 */
@Composable
fun homeContent() {
    // The HomeLazyColumnContent object itself is the content lambda, so this list always shows
    // that object's two fixed items; the background comes from getUnit2 of the shared state.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(SharedState.defaultState.current.getUnit2()),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = HomeLazyColumnContent
    )
}

/**
 * 未登录内容 Screen 复合组件
 */
@Composable
fun notLoginContent() {
    // The controller is read here during composition because a composition local can only be read
    // in composable code, not inside the click lambda below.
    val navController = LocalNavController.current

    // On the login button, modifier order matters. The outer padding stays outside the styled and
    // clickable area. The clip comes before clickWithRipple, so whatever that modifier draws stays
    // inside the clipped shape. The last vertical padding lies inside the click area, so the 16 dp
    // bands above and below the text also respond to taps.
    Column(modifier = Modifier.fillMaxSize()) {
        // 标题栏
        TitleBar(
            statusBarsColor = ThemeColors.titleBarColor,
            titleBarsColor = ThemeColors.titleBarColor,
            backVisibility = false
        )

        // 标题
        TextWithFontSize(
            modifier = Modifier.padding(start = 28.dp, top = 82.dp),
            color = SharedState.defaultState.current.getTitleTextColor(),
            text = stringResource(id = R.string.home_not_login)
        )

        // 提示信息
        TextWithMaxLines(
            color = SharedState.defaultState.current.getHintTextColor(),
            modifier = Modifier.padding(start = 28.dp, top = 10.dp),
            text = stringResource(id = R.string.home_not_login_hint)
        )

        // 图片
        Image(
            modifier = Modifier
                .padding(top = 86.dp)
                .align(Alignment.CenterHorizontally)
                .size(width = 200.dp, height = 136.dp),
            painter = painterResource(id = R.drawable.main_png_not_login),
            contentDescription = null
        )

        // 登录按钮
        TextWithLineHeight(
            color = SharedState.defaultState.current.getButtonTextColor(),
            modifier = Modifier
                .padding(start = 28.dp, top = 86.dp, end = 28.dp)
                .fillMaxWidth()
                .buttonStyle()
                .clip(ConfigValues.getLazyConfig2())
                .clickWithRipple {
                    // This runs on each tap, not during composition.
                    navController.navigateTo("User_Login")
                }
                .padding(vertical = 16.dp),
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.home_login)
        )
    }
}
