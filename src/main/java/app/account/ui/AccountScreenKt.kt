/*
 * Renders the account settings page. AccountRoute collects the view model's state and loading flow
 * and passes them to the stateless AccountScreen. It also hosts the exit-confirmation,
 * photo-choose and loading dialogs. AccountScreen stacks a title bar, the AccountDetails rows and
 * an exit button pushed to the bottom. AccountDetails reads the nav controller from a composition
 * local and turns row taps into navigation to routes named by string. Other user actions go back
 * to the view model through AccountRoute's callbacks.
 */
package app.account.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect
import cn.i4.remote.R
import cn.i4.setting.ui.page.account.AccountUIState
import cn.i4.setting.ui.page.account.AccountViewModel
import click.debounceClickable
import coil.compose.AsyncImage
import ui.dialog.LoadingDialog
import ui.dialog.sharesDialog
import app.functions.navigateTo
import app.functions.navigateWithListArgs
import app.state.LocalNavController
import remote.status.AccountAction
import app.photochoose.dialog.PhotoChooseDialog
import setting.LetterSurface
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import app.lazylist.backIcon

/**
 * Account settings screen and its parts.
 */
@Composable
fun AccountScreen(
    uiState: AccountUIState,
    onExitAccount: () -> Unit = {},
    onSelectedPhoto: () -> Unit = {},
) {
    Column(
        modifier = Modifier.background(LocalAppColors.current.background)
    ) {
        TitleBar(title = stringResource(id = R.string.setting_account))

        AccountDetails(
            loginInfo = uiState.loginInfo,
            photoOnClick = onSelectedPhoto,
            userInfo = uiState.userInfo
        )

        // Weight 1f takes all height left over in the Column, so the exit text ends up at the
        // bottom, above the navigation bar.
        Spacer(modifier = Modifier.weight(1f))

        // Modifier order matters here. The side and bottom padding come before clip and the click,
        // so those margins are not tappable. The last vertical padding lies inside the clickable,
        // circle-clipped area and enlarges the touch target.
        Text(
            text = stringResource(id = R.string.setting_account_exit),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 80.dp)
                .padding(bottom = 160.dp)
                .navigationBarsPadding()
                .clip(CircleShape)
                .debounceClickable(onClick = onExitAccount)
                .padding(vertical = 12.dp),
            color = LocalAppColors.current.warning,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun AccountDetails(
    loginInfo: LoginInfoTable?,
    photoOnClick: () -> Unit = {},
    userInfo: UserInfo?,
) {
    val navController = LocalNavController.current
    // 设置边距
    Spacer(modifier = Modifier.padding(top = 14.dp))

    LetterSurface(onClick = photoOnClick, title = R.string.setting_account_header) {
        AsyncImage(
            model = userInfo?.headFace,
            contentDescription = userInfo?.nickName,
            contentScale = ContentScale.FillBounds,
            // a small round avatar at the row's end; unsized, the image took the whole page
            modifier = Modifier.padding(end = 18.dp).size(40.dp).clip(CircleShape),
        )
    }

    // The current nickname, or an empty string, is passed as the "User_Nickname" argument to the
    // nickname edit route.
    LetterSurface(title = R.string.setting_nickname, topPadding = 10.dp, onClick = {
        navController.navigateWithListArgs("Setting_Modify_Nickname", listOf(Pair("User_Nickname", userInfo?.nickName ?: "")))
    }) {
        Text(
            text = if (userInfo?.nickName.isNullOrEmpty()) {
                userInfo?.phone ?: ""
            } else {
                userInfo?.nickName.orEmpty()
            },
            textAlign = TextAlign.Center,
            color = Color.Gray,
            fontSize = 14.sp,
        )
    }

    // This row has no onClick. It reads the phone from loginInfo, not from userInfo as the
    // nickname row does.
    LetterSurface(title = R.string.setting_account_current, topPadding = 10.dp) {
        Text(
            text = loginInfo?.phone ?: "",
            textAlign = TextAlign.Center,
            color = Color.Gray,
            fontSize = 14.sp
        )
    }

    LetterSurface(title = R.string.setting_modify_pwd, onClick = {
        val phone = loginInfo?.phone.orEmpty()
        if (phone.isNotEmpty()) {
            navController.navigateWithListArgs("User_Input_Sms_Code", listOf(Pair("BusUserPhone", phone), Pair("send_sms_mark", AccountAction.ModifyPassword)))
        } else {
            navController.navigateTo("User_Forgot_Password")
        }
    }) {
        AccountDivider()
    }

    // The content lambda is empty, so this row shows only its title.
    LetterSurface(modifier = Modifier.padding(top = 14.dp),
        title = R.string.setting_account_log_out, onClick = {
            navController.navigateTo("Setting_Account_Destroy")
        }) { }
}

@Composable
fun AccountRoute(
    viewModel: AccountViewModel = hiltViewModel(),
) {
    val navController = LocalNavController.current
    // Reading .value gives the current state on each recomposition. collectAsState still
    // subscribes, so every new emission recomposes the route.
    val uiState = viewModel.state.collectAsState().value
    // loadingState.value is read on each recomposition to get the flow that is collected here.
    val showLoadProgress by viewModel.loadingState.value.collectAsState()

    // 生命周期管理
    LifecycleEffect(viewModel::injectLifecycleOwner)

    AccountScreen(
        uiState = uiState,
        onExitAccount = { viewModel.setAccountExitDialog(true) },
        onSelectedPhoto = { viewModel.updateState(AccountStateLogout.INSTANCE) },
    )

    // On confirm, the dialog flag is cleared before exitAccount runs. The screen pops off the back
    // stack only inside exitAccount's callback.
    if (uiState.accountExitDialog) {
        sharesDialog(
            content = stringResource(id = R.string.setting_account_exit_content),
            confirmColor = LocalAppColors.current.primary,
            onDismiss = { viewModel.setAccountExitDialog(false) },
            onConfirm = {
                viewModel.setAccountExitDialog(false)
                viewModel.exitAccount {
                    navController.popBackStack()
                }
            })
    }
    PhotoChooseDialog(
        headerChooseDialog = uiState.headerChooseDialog,
        onDismissRequest = {
            uiState.loginInfo?.let {
                viewModel.updateState(AccountStateReset.INSTANCE)
            }
        }
    )

    LoadingDialog(showLoadProgress)
}

@Composable
fun AccountDivider() {
    // Trailing 16dp icon for the password row, inset 18dp from the end, the same as the avatar.
    backIcon(modifier = Modifier
        .padding(
            end = 18.dp,
        )
        .size(16.dp))
}
