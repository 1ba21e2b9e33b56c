/*
 * Builds the login pages' phone, SMS-code and password inputs on one private row composable. Each
 * row has a single-line BasicTextField with a hint drawn behind it while empty, optional trailing
 * content, and a divider underneath. Each public field only sets the keyboard type, hint and
 * trailing content. The text, countdown and password visibility belong to the caller and come back
 * through onValueChange, onSend and onEyeClick, so the fields keep no state of their own.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import cn.i4.remote.R

/** One underlined input row of the login pages; [trailing] sits at its end (send button, eye). */
@Composable
private fun UserInputRow(
    modifier: Modifier,
    height: Dp,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailing: @Composable () -> Unit = {},
) {
    val colors = LocalAppColors.current
    // Padding comes before fillMaxWidth, so the row and divider fill the width less 28 dp on each
    // side.
    Column(modifier = modifier.padding(horizontal = 28.dp).fillMaxWidth()) {
        Row(modifier = Modifier.height(height).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text area all width that trailing leaves, so the trailing
            // content keeps its natural size.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // The hint is a separate Text placed first in the same Box, so the field draws
                // over it. It disappears as soon as value is not empty, since BasicTextField has
                // no placeholder parameter.
                if (value.isEmpty()) Text(placeholder, color = colors.hintText, fontSize = 16.sp)
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    singleLine = true,
                    textStyle = TextStyle(color = colors.textPrimary, fontSize = 16.sp),
                    cursorBrush = SolidColor(colors.cursorColor),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    visualTransformation = visualTransformation,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            trailing()
        }
        HorizontalDivider(color = colors.divider)
    }
}

@Composable
fun UserPhoneField(
    modifier: Modifier = Modifier,
    phone: String,
    onValueChange: (String) -> Unit,
) {
    // The caller's modifier comes first, then 40 dp on top, then the row's own 28 dp on each side.
    UserInputRow(
        modifier.padding(top = 40.dp), 53.dp, phone, onValueChange,
        stringResource(R.string.user_input_number_hint), KeyboardType.Phone
    )
}

/** SMS code input with the send button; while [countdown] > 0 the button shows the wait instead. */
@Composable
fun UserSmsCodeField(
    height: Dp = 53.dp,
    verifyCode: String,
    countdown: Int,
    onValueChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val colors = LocalAppColors.current
    UserInputRow(
        Modifier, height, verifyCode, onValueChange,
        stringResource(R.string.user_enter_verification_code), KeyboardType.Number
    ) {
        // The countdown chooses the trailing content. At 30, the wait text shows with no click
        // handler, so onSend cannot fire until the caller brings countdown to 0 or below.
        if (countdown > 0) {
            Text(stringResource(R.string.public_sms_code_count_down, countdown), color = colors.hintText, fontSize = 14.sp)
        } else {
            // clickable comes before padding, so the 8 dp around the label is part of the tap
            // target.
            Text(
                stringResource(R.string.public_get_sms_code),
                color = colors.actionText,
                fontSize = 14.sp,
                modifier = Modifier.clickable(onClick = onSend).padding(8.dp)
            )
        }
    }
}

@Composable
fun UserPasswordField(
    height: Dp = 53.dp,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = stringResource(R.string.user_password_login),
    passwordVisible: Boolean,
    onEyeClick: () -> Unit,
) {
    // passwordVisible switches the transformation and the eye icon together, so they always agree;
    // the keyboard type stays Password either way.
    UserInputRow(
        Modifier, height, value, onValueChange, placeholder, KeyboardType.Password,
        if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
    ) {
        // The whole 20 dp icon is the tap target for onEyeClick; it has no content description.
        Image(
            painter = painterResource(if (passwordVisible) R.drawable.public_svg_eye_on else R.drawable.public_svg_eye_off),
            contentDescription = null,
            modifier = Modifier.size(20.dp).clickable(onClick = onEyeClick)
        )
    }
}
