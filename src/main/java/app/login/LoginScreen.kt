/*
 * Builds the bottom action bar of a login screen: three equal-width text actions, separated by
 * thin dividers, that switch login mode, open registration or show an options dialog. Whether the
 * dialog is visible is held in one remembered boolean. The third action sets it, and every dialog
 * entry and the dismiss request clear it. Dialog entries are IosStyle values made by small
 * composables that take a callback. The gesture and fingerprint entries are added only when their
 * flags are true.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.dialog.IosDialog
import ui.dialog.createIosStyle
import app.modifier.clickWithDelay
import app.navhost.LocalAppNavController
import app.functions.navigateOrPop
import app.text.TextWithSpacing
import app.theme.LocalAppColors
import cn.i4.remote.R
import cn.i4.remote.component.dialog.IosStyle

@Composable
fun LoginScreen(
    isVerifyLogin: Boolean,
    agreeCheck: Boolean,
    isSupportGesture: Boolean = true,
    isSupportFingerprint: Boolean = true
) {
    val navController = LocalAppNavController.current
    // Remembered so the flag survives recomposition; true shows the IosDialog below and false
    // hides it.
    val optionsPopup = remember { mutableStateOf(false) }
    val state = LocalAppColors.current
    
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 30.dp)
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With isVerifyLogin true the label is user_password_login, otherwise
            // user_sms_code_login, which matches the route chosen in the click handler below.
            val text = stringResource(
                if (isVerifyLogin) R.string.user_password_login 
                else R.string.user_sms_code_login
            )
            // weight(1f) on all three actions makes them share the row width equally; this one
            // also forwards agreeCheck as a named argument to the chosen route.
            val handleLoginClickDebounced = Modifier
                .weight(1f)
                .clickWithDelay(onClick = {
                    val destination = if (isVerifyLogin) "User_Password_Login" 
                                      else "User_Login"
                    navController.navigateOrPop(destination, listOf("agreeCheck" to agreeCheck))
                })
                .padding(vertical = 8.dp)
            TextWithSpacing(
                text = text, 
                color = state.textPrimary, 
                modifier = handleLoginClickDebounced,
                textAlign = TextAlign.Center
            )
            // Vertical divider between the actions
            Spacer(
                Modifier
                    .size(1.dp, 14.dp)
                    .background(state.divider)
            )
            // Registration uses plain navigate, so no agreeCheck argument is passed and the back
            // stack is never popped here.
            val registerText = stringResource(R.string.user_new_user_registration)
            TextWithSpacing(
                text = registerText, 
                color = state.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .clickWithDelay(onClick = {
                        navController.navigate("User_Register")
                    })
                    .padding(vertical = 8.dp),
                textAlign = TextAlign.Center
            )
            // Second divider, between registration and more options.
            Spacer(
                Modifier
                    .size(1.dp, 14.dp)
                    .background(state.divider)
            )
            val optionsText = stringResource(R.string.user_more_options)
            TextWithSpacing(
                text = optionsText, 
                color = state.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .clickWithDelay(onClick = { optionsPopup.value = true })
                    .padding(vertical = 8.dp),
                textAlign = TextAlign.Center
            )
        }
    }
    
    // Shared close action reused by each dialog entry's callback.
    val onDismiss = { optionsPopup.value = false }
    // Tapping outside also sets the flag to false, the same effect as onDismiss.
    IosDialog(
        visible = optionsPopup.value,
        onDismissRequest = { optionsPopup.value = false },
        styles = buildList {
            // Forgot password navigates first and then closes the dialog, while the gesture and
            // fingerprint entries close first and then navigate.
            add(createIosStyle(
                stringResource(R.string.user_forgot_pass), 
                color = state.textAccent,
                onClick = {
                    navController.navigate("User_Forgot_Password")
                    onDismiss()
                }
            ))
            // GestureOption only passes its parameter on as onClick, so this whole block, both
            // closing and navigating, runs when the entry is tapped.
            if (isSupportGesture) add(GestureOption {
                onDismiss()
                navController.navigateOrPop("User_Gesture_Login", emptyList())
            })
            if (isSupportFingerprint) add(FingerprintOption {
                onDismiss()
                navController.navigateOrPop("User_Fingerprint_Login", emptyList())
            })
        }
    )
}

/**
 * Makes the fingerprint dialog entry with accent colour; a tap just invokes the given callback.
 */
@Composable
fun FingerprintOption(onDismiss: () -> Unit): IosStyle {
    val navController = LocalAppNavController.current
    return createIosStyle(
        stringResource(R.string.user_options_fingerprint), 
        color = LocalAppColors.current.textAccent,
        onClick = { onDismiss() }
    )
}

/**
 * Gesture counterpart of FingerprintOption, written as an expression body with the same
 * pass-through click.
 */
@Composable
fun GestureOption(onDismiss: () -> Unit) = createIosStyle(
    stringResource(R.string.user_options_gesture), 
    color = LocalAppColors.current.textAccent,
    onClick = { onDismiss() }
)

/**
 * Unlike the other entries, this one navigates to User_Password_Login itself and only then calls
 * the given callback.
 */
@Composable
fun PasswordLoginOption(onDismiss: () -> Unit): IosStyle {
    val navController = LocalAppNavController.current
    return createIosStyle(
        stringResource(R.string.user_password_login), 
        color = LocalAppColors.current.textAccent,
        onClick = {
            navController.navigate("User_Password_Login")
            onDismiss()
        }
    )
}
