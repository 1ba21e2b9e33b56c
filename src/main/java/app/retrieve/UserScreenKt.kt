/*
 * Renders the phone-entry step of password retrieval: UserScreen collects UserViewModel's state
 * flow and passes it to UserInputForm, which draws a title, a phone field and a Next button. Each
 * edit goes back through updateState into the phone of the state, and the form redraws from that
 * stored value. The Next button responds only when the phone matches the regex, and then navigates
 * to the SMS-code route with the phone and a ForgetPassword action.
 */
package app.retrieve

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.graphics.Color
import app.common.digitsOnly
import app.fonts.ButtonFontWeight
import app.functions.navigateWithArgs
import app.login.LoginTitle
import app.login.UserPhoneField
import app.state.LocalAppNavController
import app.remote.modifier.clickWithDelay
import app.shapes.ButtonShape
import app.theme.LocalAppColors
import modifier.dimAlpha
import modifier.imageBackground
import app.ui.state.TitleBar
import app.ui.text.TextWithLineHeight
import remote.status.AccountAction
import cn.i4.remote.R
import cn.i4.user.ui.UserUiState
import cn.i4.user.ui.UserViewModel
import java.util.regex.Pattern

/**
 * Holds no state of its own and only reports edits and taps through its callbacks; sendVerifyCode
 * defaults to an empty lambda, so a tap does nothing unless the caller supplies one.
 */
@Composable
fun UserInputForm(
    uiState: UserUiState,
    onValueChange: (String) -> Unit,
    sendVerifyCode: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize().imageBackground(R.drawable.public_png_gradient_bg)
    ) {
        TitleBar(statusBarsColor = Color.Transparent, titleBarsColor = Color.Transparent)
        LoginTitle(
            title = stringResource(R.string.user_retrieve_password),
            titleSubtitle = stringResource(R.string.user_input_number_hint)
        )
        //电话号码
        UserPhoneField(
            modifier = Modifier,
            phone = uiState.phone,
            onValueChange = onValueChange
        )

        // 11-digit mobile number starting with 1
        val is11Num = Pattern.compile("^1(3\\d|4[5-9]|5[0-35-9]|6[567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$")
            .matcher(uiState.phone)
            .matches()

        val text = stringResource(R.string.public_next)
        // is11Num drives both the alpha and the enabled flag of clickWithDelay; ^ and $ force a
        // whole match, so a 10-digit entry, or one starting with 12, stays unclickable.
        TextWithLineHeight(
            text = text, color = LocalAppColors.current.getUnit5(), modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 28.dp)
                .padding(top = 52.dp)
                // dimmed until the number is valid
                .dimAlpha(if (is11Num) 0.0f else 0.4f)
                .clip(ButtonShape)
                .clickWithDelay(onClick = sendVerifyCode, enabled = is11Num)
                .padding(vertical = 12.dp),
            fontWeight = ButtonFontWeight,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun UserScreen(
    viewModel: UserViewModel = hiltViewModel()
) {
    // Read during composition, because CompositionLocal.current cannot be called inside the click
    // callback.
    val navController = LocalAppNavController.current
    // collectAsState makes each new UserUiState trigger recomposition, so the sendVerifyCode
    // lambda is rebuilt and captures the current phone.
    val uiState = viewModel.uiStateFlow.collectAsState().value
    // Input passes through digitsOnly before it is copied into the state, so the regex sees the
    // stored value, not the raw keystrokes; the route and argument keys must match the names the
    // destination reads.
    UserInputForm(
        uiState,
        onValueChange = { value ->
            viewModel.updateState { copy(phone = value.digitsOnly()) }
        },
        sendVerifyCode = {
            navController.navigateWithArgs(
                "User_Input_Sms_Code",
                listOf(
                    Pair("BusUserPhone", uiState.phone),
                    Pair("send_sms_mark", AccountAction.ForgetPassword)
                ),
                null,
                null
            )
        }
    )
}
