/*
 * Builds the screen where a user types an SMS verification code, both as a dialog and as bare
 * content. SmsVerifyDialog places SmsVerifyContent inside SharesDialog and ties the dialog's
 * confirm button to detectVerifyCode. SmsVerifyContent shows a title, the target phone line, the
 * code field and an error hint. SmsVerifyCodeField draws the six-digit input with a send or
 * countdown button. The code, countdown, phone and error flag come down from SmsVerifyUiState and
 * verifyError, and edits and send taps go back up unchanged through the callbacks, so the caller
 * owns all of that state.
 */
package app.update.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.remote.R
import app.color.ColorPalette
import app.theme.LocalAppColors
import app.remote.modifier.clickWithRipple
import app.defaults2.TextFieldLayout
import app.ui.text.Text
import app.ui.text.TitleText
import app.utils.ResourceUtils.getString
import ui.dialog.SharesDialog

/**
 * Holds no state of its own; every value on screen comes from state and verifyError.
 */
@Composable
fun SmsVerifyContent(
    state: SmsVerifyUiState,
    verifyError: Boolean,
    verifyCodeChange: (String) -> Unit = {},
    sendSmSCode: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 28.dp),
    ) {
        TitleText(
            text = stringResource(R.string.public_input_verify_code),
            modifier = Modifier.padding(top = 38.dp),
            color = LocalAppColors.current.titleColor
        )
        // The phone is appended straight after the label text with nothing in between, so an empty
        // state.phone leaves only the label.
        Text(
            text = stringResource(R.string.public_input_verify_account) + state.phone,
            modifier = Modifier.padding(top = 24.dp),
            color = LocalAppColors.current.textColor.copy(alpha = 0.6f)
        )
        // The callbacks are passed through as given, so typing and send taps reach the caller
        // without any filtering here.
        SmsVerifyCodeField(
            verifyError = verifyError,
            verifyCode = state.verifyCode,
            countDown = state.countdown,
            onValueChange = verifyCodeChange,
            sendSmSCode = sendSmSCode
        )
        // The error hint keeps its space and is only made visible for a rejected full-length code
        Text(
            text = stringResource(R.string.public_verify_code_error),
            modifier = Modifier
                .padding(top = 5.dp, bottom = 18.dp)
                .alpha(if (verifyError && state.verifyCode.length == 6) 1f else 0f),
            color = ColorPalette.paletteColor06
        )
    }
}

/**
 * detectVerifyCode is used only as the dialog's confirm action and is not passed into
 * SmsVerifyContent.
 */
@Composable
fun SmsVerifyDialog(
    state: SmsVerifyUiState,
    verifyError: Boolean,
    onDismissRequest: () -> Unit = {},
    verifyCodeChange: (String) -> Unit = {},
    sendSmSCode: () -> Unit = {},
    detectVerifyCode: () -> Unit = {}
) {
    // The confirm button stays enabled: detectVerifyCode itself answers an empty or short code.
    SharesDialog(
        onDismissRequest = onDismissRequest,
        onConfirm = detectVerifyCode,
        isConfirmEnabled = true,
        color = LocalAppColors.current.surfaceColor
    ) {
        // The dialog adds no layout of its own; padding and spacing come from SmsVerifyContent.
        SmsVerifyContent(
            state = state,
            verifyError = verifyError,
            verifyCodeChange = verifyCodeChange,
            sendSmSCode = sendSmSCode,
        )
    }
}

/**
 * maxLength caps the code at six characters, so a length of 6 means a complete code.
 */
@Composable
fun SmsVerifyCodeField(
    verifyError: Boolean,
    verifyCode: String,
    countDown: Int,
    onValueChange: (String) -> Unit = {},
    sendSmSCode: () -> Unit = {},
) {
    // This is true only when the error flag is set and the code has exactly six characters. For
    // example, verifyError with "12345" gives false and no outline. It uses the same condition as
    // the error hint's alpha in SmsVerifyContent, so the two must change together.
    val isCodeValid = verifyError && verifyCode.length == 6
    val placeholder = stringResource(R.string.public_input_verify_hint)

    // The outline appears only when isCodeValid is true. Otherwise its width is 0 dp and its
    // colour is transparent, so the field's height stays the same either way.
    TextFieldLayout(
        value = verifyCode,
        onValueChange = { value -> onValueChange(value) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .height(60.dp)
            .border(
                if (isCodeValid) 1.dp else 0.dp,
                if (isCodeValid) ColorPalette.paletteColor06 else Color.Transparent,
                CircleShape
            ),
        placeholder = placeholder,
        maxLength = 6,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        trailingIcon = {
            // -2: code may be requested again, -1: not requested yet, otherwise seconds left
            val countdownText = when {
                // Clicks are enabled only when countDown is negative. For example, at 45 the
                // button shows the formatted seconds and ignores taps, and at -2 or -1 it calls
                // sendSmSCode.
                countDown == -2 -> stringResource(R.string.public_sms_reacquire)
                countDown == -1 -> stringResource(R.string.public_get_sms_code)
                else -> getString(R.string.public_sms_code_count_down, null).format(countDown)
            }
            Text(
                text = countdownText,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .background(LocalAppColors.current.surfaceColor, CircleShape)
                    .clickWithRipple(enabled = countDown < 0, onClick = sendSmSCode)
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                color = LocalAppColors.current.primaryColor
            )
        }
    )
}
