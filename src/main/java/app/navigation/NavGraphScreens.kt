/*
 * Holds one composable content lambda per navigation destination. Each lambda receives the
 * destination's NavBackStackEntry and renders a single screen. Eleven lambdas ignore the entry;
 * only webDataScreen and nicknameScreen read an argument from it by key and pass it on. No state
 * is shared between lambdas, so they can be registered in any order.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.account.ui.AccountRoute
import app.feedback.FeedbackRoute
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope as FingerprintAction
import app.functions.getArgumentOrNull
import app.permission2.PermissionScreenContent
import app.privacy.WelcomePreview
import app.setting.gesture.PreviewGestureSettingsScreen
import app.setting.coroutines.SettingRoute
import app.setting.ui.SettingScreen
import app.setting.ui.SettingsPage
import app.ui.quality.QualityScreen
import account.destroy.ui.AccountDestroyRoute
import account.destroy.ui.AccountDestroyScreen
import cn.i4.remote.component.graphics.WebData
import nickname.ui.NicknamePage
import ui.webview.page.WebViewScreen

// Content lambdas for the navigation graph's destinations.
internal object NavGraphScreens {

    /**
     * Renders AccountRoute; the name does not describe the screen shown.
     */
    val blankScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        AccountRoute()
    }

    val listScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        FeedbackRoute()
    }

    val detailScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        QualityScreen()
    }

    val footerScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        PreviewGestureSettingsScreen()
    }

    /**
     * This and the next two lambdas each show a different settings composable, so they are
     * separate destinations.
     */
    val headerScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        SettingRoute()
    }

    val loadingScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        SettingScreen()
    }

    val errorScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        SettingsPage()
    }

    val summaryScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        WelcomePreview()
    }

    /**
     * Looks up the argument stored under "WebDataArg" and hands the result, whatever it is,
     * straight to WebViewScreen; the key must match the name the argument was stored under.
     */
    val webDataScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        val data = it.getArgumentOrNull<WebData>("WebDataArg")
        WebViewScreen(data)
    }

    val contentScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        PermissionScreenContent()
    }

    /**
     * The route and the screen composable for account destruction are registered as two separate
     * destinations.
     */
    val progressScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        AccountDestroyRoute()
    }

    val statusScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        AccountDestroyScreen()
    }

    /**
     * Reads the "User_Nickname" string argument and passes the result of the lookup to
     * NicknamePage unchanged.
     */
    val nicknameScreen: @Composable FingerprintAction.(NavBackStackEntry) -> Unit = {
        val nickname = it.getArgumentOrNull<String>("User_Nickname")
        NicknamePage(nickname)
    }
}
