/*
 * Renders the account-destruction flow in Compose. The stateless screen shows one of two bodies
 * depending on state.destroyResult: a prompt to stop or continue, or a confirmation page. The
 * view-model overload supplies the collected state and wires the continue button to
 * model.confirmLogoutAccount(). Every way out except the stop button goes through one back lambda.
 * That lambda pops the stack to the Main_Home route, passing a notify_devices=false pair.
 */
package account.destroy.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.functions.popBackStack
import app.functions.routeToId
import app.remote.modifier.buttonBrush
import app.remote.modifier.buttonClip
import app.remote.modifier.clickAction
import app.remote.modifier.pageModifier
import app.sms.verify.sendLogout
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import app.ui.text.BodyText
import app.ui.text.ButtonText
import text.HeaderText
import text.HeadlineText
import cn.i4.remote.R
import cn.i4.setting.ui.page.destroy.AccountDestroyUIState
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel

@Composable
fun AccountDestroyScreen(
    state: AccountDestroyUIState,
    sendLogoutAccount: () -> Unit = {},
) {
    val nav = LocalNavController.current
    // Shared by the system back handler, the title bar back arrow and the confirmation OK button,
    // so all three exits land on the same destination.
    val navBack: () -> Unit = {
        nav.popBackStack(routeToId("Main_Home"), "notify_devices" to false, false)
    }
    // Enabled unconditionally, so while this screen is composed the system back gesture runs
    // navBack instead of the default single pop.
    BackHandler(enabled = true) { navBack() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        // The title follows destroyResult: the "next" string when true, the "enter" string when
        // false.
        TitleBar(
            title = stringResource(
                if (state.destroyResult) R.string.setting_account_destroy_next
                else R.string.setting_account_destroy_enter
            ),
            backOnClick = navBack
        )
        // Re-evaluated on every recomposition, so a change to destroyResult in the collected state
        // swaps the body in place.
        if (state.destroyResult) {
            DestroyConfirmContent(destroyBack = navBack)
        } else {
            StopDestroyContent(sendLogoutAccount = sendLogoutAccount)
        }
    }
}

/**
 * Overload that obtains its view model from Hilt by default and adapts it to the stateless screen
 * above.
 */
@Composable
fun AccountDestroyScreen(
    model: AccountDestroyViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the model's state flow, so each new emitted state recomposes
    // the screen.
    AccountDestroyScreen(
        state = model.state.collectAsState().value,
        sendLogoutAccount = {
            model.confirmLogoutAccount()
        }
    )
    // Called directly in the composable body, after the screen, on every composition of this
    // overload.
    sendLogout(model)
}

/**
 * destroyResult 为 true 时显示的页面
 */
@Composable
fun DestroyConfirmContent(destroyBack: () -> Unit = {}) {
    // padding sits above the headline and body text, and paddingSpace below them.
    val padding = 10.dp
    val paddingSpace = 28.dp

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(R.drawable.setting_svg_account_destroy),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 90.dp)
                .size(60.dp)
        )

        HeadlineText(
            text = stringResource(R.string.setting_account_destroy_operation),
            modifier = Modifier.padding(top = padding, bottom = paddingSpace),
            color = LocalAppColors.current.defaultState,
        )

        BodyText(
            text = stringResource(R.string.setting_account_destroy_hint),
            modifier = Modifier.padding(top = padding, bottom = paddingSpace),
            color = LocalAppColors.current.defaultState,
        )

        // Horizontal and top padding come before the clip and background, so they act as outer
        // margins. The trailing 12dp vertical padding lies inside the painted, clickable area and
        // sets the button height.
        ButtonText(
            text = stringResource(R.string.public_ok),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 80.dp)
                .padding(top = 72.dp)
                .buttonClip()
                .background(buttonBrush())
                .clickAction(onClick = destroyBack)
                .padding(vertical = 12.dp),
            color = LocalAppColors.current.defaultState,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun StopDestroyContent(sendLogoutAccount: () -> Unit = {}) {
    val nav = LocalNavController.current
    Column(modifier = Modifier.pageModifier()) {
        HeaderText(textId = R.string.setting_account_destroy_enter)

        // Shared by both buttons so they get the same width and height.
        val margin = 80.dp
        val padding = 12.dp

        // Navigates forward to Setting_Account rather than calling navBack.
        ButtonText(
            text = stringResource(R.string.setting_account_destroy_stop),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = margin)
                .padding(top = 52.dp)
                .buttonClip()
                .background(buttonBrush())
                .clickAction(onClick = { nav.navigate("Setting_Account") })
                .padding(vertical = padding),
            color = LocalAppColors.current.defaultState,
            textAlign = TextAlign.Center,
        )

        // Same styling as the stop button, with 18dp of vertical outer spacing separating them. A
        // click runs sendLogoutAccount, which the view-model overload maps to
        // confirmLogoutAccount().
        ButtonText(
            text = stringResource(R.string.setting_account_destroy_enter),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = margin)
                .padding(vertical = 18.dp)
                .buttonClip()
                .background(buttonBrush())
                .clickAction(onClick = sendLogoutAccount)
                .padding(vertical = padding),
            color = LocalAppColors.current.defaultState,
            textAlign = TextAlign.Center,
        )
    }
}
