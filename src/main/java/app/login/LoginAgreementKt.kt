/*
 * Provides the shared pieces of the login screens: a title header, a scaffold that stacks the
 * logo, the caller's fields, an agreement row and a round next button over a gradient background,
 * and a back-navigation helper. The caller owns all state: agreeCheck and checkCanNext come in as
 * parameters, and taps are only reported through callbacks. While LoginContent is shown, system
 * back goes through redirectIfLoggedIn. That helper reads the stored login JSON and pops the back
 * stack unless a user is stored and the current route is "Main_Home".
 */
package app.login

import androidx.compose.ui.graphics.Color
import agreement.AgreementCheckBox
import app.lazylist.openPrivacyPolicy
import app.lazylist.openUserAgreement
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import click.debounceClickable
import click.noRippleClickable
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.remote.R
import cn.i4.remote.component.text.AnnotatedStyle
import com.google.gson.reflect.TypeToken
import feedback.ClickFeedback
import com.blankj.utilcode.util.GsonUtils
import modifier.dimAlpha
import modifier.imageBackground
import navigation.LocalNavController
import androidx.navigation.NavController
import app.theme.LocalAppColors
import app.device.MmkvHolder
import systembar.SystemBarStyle
import app.ui.text.AnnotatedText
import text.BodyText
import text.HeadlineText
import text.LabelText
import theme.AppTheme

/**
 * Emits the headline and body text without a container of its own, so the caller's layout arranges
 * them; the shared 28dp start padding keeps both lines aligned.
 */
@Composable
fun LoginTitle(
    title: String, titleSubtitle: String,
    onClickNewUserRegister: () -> Unit = {}
) {
    HeadlineText(
        text = title,
        modifier = Modifier.padding(start = 28.dp, top = 28.dp),
        color = LocalAppColors.current.primaryText,
    )
    // 副标题为空时不可点击
    BodyText(
        text = titleSubtitle,
        modifier = Modifier
            .padding(start = 28.dp, top = 10.dp)
            .debounceClickable(enabled = titleSubtitle.length > 0, onClick = onClickNewUserRegister),
        color = LocalAppColors.current.secondaryText,
    )
}

/**
 * Holds no state: agreeCheck drives the checkbox and the button dimming, while checkCanNext alone
 * decides whether the next button accepts taps.
 */
@Composable
fun LoginContent(
    checkCanNext: Boolean = true,
    agreeCheck: Boolean,
    onClickCheckAgreement: () -> Unit = {},
    onNextClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    // Enabled is always true, so every system back press on this screen runs redirectIfLoggedIn
    // instead of the default back handling.
    BackHandler(enabled = true) {
        navController.redirectIfLoggedIn()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imageBackground(R.drawable.public_png_gradient_bg),
    ) {
        // Transparent system bars let the gradient background from the Column modifier show behind
        // them.
        SystemBarStyle(statusBarColor = Color.Transparent, navigationBarColor = Color.Transparent)

        Image(
            painter = painterResource(R.mipmap.user_png_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 56.dp)
                .align(Alignment.CenterHorizontally)
                .size(192.dp, 60.dp),
        )

        // The caller's fields run in this ColumnScope, between the logo and the agreement row.
        content()

        AgreementRow(
            modifier = Modifier.padding(top = 24.dp),
            checkAgreeUser = agreeCheck,
            onClickCheckAgreement = onClickCheckAgreement,
        )

        // The button stays clickable whenever checkCanNext is true, even if agreeCheck is false
        // (it is only dimmed), so onNextClick must handle a declined agreement. Modifier order
        // matters: clip comes before debounceClickable so the touch area is the circle, and the
        // trailing 28dp padding insets the icon, leaving 82 − 2×28 = 26dp for the arrow.
        Image(
            painter = painterResource(R.drawable.user_svg_login_bg_arrow),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 60.dp)
                .size(82.dp)
                .align(Alignment.CenterHorizontally)
                // 不能继续或未同意协议时加遮罩
                .dimAlpha(if (!checkCanNext || !agreeCheck) 0.4f else 0f)
                .clip(CircleShape)
                .debounceClickable(enabled = checkCanNext, onClick = {
                    ClickFeedback.perform(context, false)
                    onNextClick()
                })
                .padding(28.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}

/**
 * The checkbox and its label share one ripple-free tap target that only calls
 * onClickCheckAgreement; the caller must flip the checked value itself.
 */
@Composable
fun AgreementRow(
    modifier: Modifier,
    checkAgreeUser: Boolean,
    onClickCheckAgreement: () -> Unit = {},
) {
    val navController = LocalNavController.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.noRippleClickable(onClick = onClickCheckAgreement),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AgreementCheckBox(checked = checkAgreeUser, gap = 10)
            LabelText(
                text = stringResource(R.string.user_read_and_agree),
                color = AppTheme.colors.normalText,
            )
        }

        // Three styled spans run together as one text; only the first and the third carry click
        // handlers, opening the user agreement and the privacy policy through the same
        // navController.
        AnnotatedText(
            annotatedStyle = *arrayOf(
                AnnotatedStyle(
                    stringResource(R.string.public_user_agreement),
                    SpanStyle(
                        fontSize = AppTheme.typography.caption.fontSize,
                        color = AppTheme.colors.linkText,
                    ),
                ) {
                    openUserAgreement(navController)
                },
                AnnotatedStyle(
                    stringResource(R.string.public_and),
                    SpanStyle(
                        fontSize = AppTheme.typography.caption.fontSize,
                        color = AppTheme.colors.normalText,
                    ),
                ),
                AnnotatedStyle(
                    stringResource(R.string.public_privacy_policy),
                    SpanStyle(
                        fontSize = AppTheme.typography.caption.fontSize,
                        color = AppTheme.colors.linkText,
                    ),
                ) {
                    openPrivacyPolicy(navController)
                },
            )
        )
    }
}

/**
 * 已登录且当前在主页时不处理, 否则返回上一页
 */
fun NavController.redirectIfLoggedIn() {
    // Stays null unless a non-empty stored string parses and casts to LoginInfoTable.
    var loginUser: LoginInfoTable? = null
    try {
        // A missing key falls back to "", so isNullOrEmpty skips parsing for both a missing and an
        // empty value.
        val info = MmkvHolder.mmkv
            .decodeString("LoginUserInfo", "")
        if (!(info.isNullOrEmpty())) {
            loginUser = GsonUtils.fromJson(
                info, object : TypeToken<LoginInfoTable>() {}.type
            ) as LoginInfoTable
        }
    } catch (e: Exception) {
    }

    // Returns early only when a stored login parses to a non-null user and the current route is
    // "Main_Home"; otherwise, including with no stored login or a parse failure, it goes back.
    if (!(loginUser == null || currentDestination?.route != "Main_Home")) {
        return
    }
    // Runs for every case that did not return above, including a parse or cast failure, since the
    // catch block leaves loginUser null.
    popBackStack()
}
