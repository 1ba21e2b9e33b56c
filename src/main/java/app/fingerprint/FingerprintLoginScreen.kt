/*
 * Shows the fingerprint login screen and sends the user on to other login methods.
 * FingerprintLoginRoute collects the view model's UI state, sets up the fingerprint manager
 * through a lifecycle effect, and passes three callbacks into LoginContent: start authentication,
 * open the method popup, or go to password login. Whether the popup shows is kept in
 * uiState.methodPopup, and both popup options set it back to false before they navigate.
 * redirectToPasswordLogin tries navigateOrPop first and checks the current route only when that
 * returns false.
 */
package app.fingerprint

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.functions.currentRoute
import app.functions.navigateOrPop
import app.login.GestureOption
import app.login.PasswordLoginOption
import app.login.redirectIfLoggedIn
import app.state.LocalAppNavController
import app.device.ui.LoginInfoCard
import app.data.toUserInfo
import app.theme.LocalAppColors
import ui.dialog.DelayLoadingDialog
import ui.dialog.IosDialogWithStyleArray
import app.ui.text.AppText
import app.remote.modifier.clickWithDelay
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.user.ui.page.fingerprint.FingerprintLoginUiState
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel
import cn.i4.remote.R

/**
 * 指纹登录
 */
@Composable
fun LoginContent(
    state: FingerprintLoginUiState,
    arouseFingerprint: () -> Unit = {},
    methodChange: () -> Unit = {},
    accountMethodChange: () -> Unit = {},
) {
    // Back is always intercepted here, so system back never pops this screen directly;
    // redirectIfLoggedIn decides where to go.
    val navController = LocalAppNavController.current
    BackHandler(true) { navController.redirectIfLoggedIn() }
    Column(
        modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Avatar and masked phone of the account being unlocked; userInfo may be null.
        LoginInfoCard(state.loginInfo, state.userInfo?.toUserInfo())
        // The weighted spacer takes all free height, so the card stays at the top and the image
        // and tip text sit at the bottom; Center arrangement then has no spare space left to
        // place.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.user_svg_fingerprint),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .clickWithDelay { arouseFingerprint.invoke() }
        )
        val tipTextString =
            if (state.isGesture) stringResource(R.string.user_more)
            else stringResource(R.string.user_switch_account)
        // Modifier order matters here: the outer padding lies outside the click area, while the
        // trailing 10dp padding lies inside it and makes the tap target bigger than the text.
        AppText(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(top = 30.dp, bottom = 40.dp)
                .clickWithDelay {
                    // The same flag picks both the label and the action: when isGesture is true,
                    // "more" opens the method popup; when it is false, "switch account" goes
                    // straight to password login.
                    if (state.isGesture) {
                        methodChange.invoke()
                    }
                    else {
                        accountMethodChange.invoke()
                    }
                }
                .padding(10.dp),
            text = tipTextString,
            color = LocalAppColors.current.text,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
internal fun FingerprintLoginRoute(viewModel: FingerprintLoginViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Reading value from collectAsState recomposes the screen on every new state, such as
    // methodPopup changing.
    val uiState = viewModel.uiState.collectAsState().value
    val navController = LocalAppNavController.current

    // The prompt is set up through the lifecycle effect; tapping the fingerprint image shows it
    // again.
    LifecycleEventsEffect({ viewModel.fingerprintManager.init(context) })
    // The lambdas are positional, in order: arouseFingerprint, methodChange, accountMethodChange.
    LoginContent(uiState,
        { viewModel.fingerprintManager.startAuthentication() },
        { viewModel.updateState { copy(methodPopup = true) } },
        { redirectToPasswordLogin(navController) })
    // The dialog is shown while methodPopup is true, and dismissing it or choosing either option
    // sets it back to false; the also blocks navigate only after that state update.
    IosDialogWithStyleArray(visible = uiState.methodPopup, onDismissRequest = { viewModel.updateState { copy(methodPopup = false) } }, style = *arrayOf(
        GestureOption(onDismiss = { viewModel.updateState { copy(methodPopup = false) }.also { navController.navigateOrPop("User_Gesture_Login", emptyList()) } }),
        PasswordLoginOption(onDismiss = { viewModel.updateState { copy(methodPopup = false) }.also {
            redirectToPasswordLogin(navController) } })))
    DelayLoadingDialog(viewModel)
}

// 无法直接跳转或返回到密码登录页时，按当前路由处理
internal fun redirectToPasswordLogin(navController: NavController){
    // A true result means navigateOrPop has already handled navigation, so the route check below
    // runs only on false.
    if(!navController.navigateOrPop("User_Password_Login", emptyList())){
        // Routes not listed here fall through with no navigation.
        when(navController.currentRoute()){
            "Main_Home" ->{
                // Removes the current Main_Home entry, so password login takes its place instead
                // of stacking on top of it.
                navController.popBackStack()
                navController.navigate("User_Password_Login")
            }
            "User_Password_Login" ->{
                // Already on password login, so popping just returns to the entry beneath it.
                navController.popBackStack()
            }
            "User_Gesture_Login" -> navController.navigate("User_Password_Login")
        }

    }
}
