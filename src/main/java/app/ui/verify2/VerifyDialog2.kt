/*
 * Composable wrapper that lets callers show the SMS view model's verify dialogs by calling a plain
 * function.
 */
package app.ui.verify2

import androidx.compose.runtime.Composable
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel

/** The SMS verification dialogs of [model]; [onDismiss] runs once the code is entered. */
@Composable
fun VerifyDialog2(model: SmsVerifyViewModel, verifyState: SmsVerifyUiState, onDismiss: () -> Unit) {
    model.VerifyDialog(verifyState, onDismiss)
}
