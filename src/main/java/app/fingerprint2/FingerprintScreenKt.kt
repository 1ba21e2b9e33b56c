/*
 * Renders the fingerprint-unlock settings page: a title bar, one switch row and hint text, all
 * driven by FingerprintViewModel state. FingerprintScreen collects that state and takes the view
 * model's BiometricManager, then hands both to FingerprintContent, which holds no state of its
 * own. Turning the switch off never edits fingerprintState here; it raises closeDialog, and the
 * dialog drawn by FingerprintScreen starts authentication. The switch therefore only shows
 * whatever uiState.fingerprintState currently holds.
 */
package app.fingerprint2

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.BiometricManager
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.security.ui.page.fingerprint.FingerprintUiState
import cn.i4.security.ui.page.fingerprint.FingerprintViewModel
import dialog.sharesDialog
import text.TextWithSpacing
import theme.LocalAppColors
import app.ui.state.TitleBar
import app.lazylist.switchToggle

/**
 * 指纹解锁设置页面
 * @param uiState UI状态
 * @param fingerprintManager 指纹管理器
 * @param closeFingerprint 关闭指纹回调
 */
@Composable
fun FingerprintContent(
    uiState: FingerprintUiState,
    fingerprintManager: BiometricManager,
    closeFingerprint: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.Unit6)
    ) {
        TitleBar(
            title = stringResource(R.string.security_fingerprint)
        )
        // The change handler branches on the current value: when on, it calls closeFingerprint
        // (which raises the dialog); when off, it calls cancelAuthentication on the manager;
        // neither branch sets fingerprintState itself.
        FingerprintSwitch(
            modifier = Modifier.padding(top = 14.dp),
            switchState = uiState.fingerprintState,
            title = R.string.security_login_fingerprint,
            switchChange = {
                if (uiState.fingerprintState) {
                    closeFingerprint()
                } else {
                    fingerprintManager.cancelAuthentication()
                }
            },
        )
        // The hint and the note are joined with a blank line between them into a single text
        // block.
        TextWithSpacing(
            text = stringResource(R.string.security_fingerprint_hint) + "\n\n" +
                    stringResource(R.string.security_fingerprint_note),
            color = LocalAppColors.current.Unit17,
            modifier = Modifier.padding(
                top = 14.dp,
                start = 18.dp,
                end = 18.dp
            ),
        )
    }
}

/**
 * 带开关的设置项
 */
@Composable
fun FingerprintSwitch(
    modifier: Modifier = Modifier,
    switchState: Boolean = true,
    @StringRes title: Int,
    switchChange: () -> Unit = {},
) {
    // SpaceBetween together with weight(1f) on the title makes the text take all remaining width,
    // so a long title wraps instead of pushing the toggle off the row end.
    Row(
        modifier = modifier.background(LocalAppColors.current.Unit5),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        TextWithSpacing(
            text = stringResource(title),
            color = LocalAppColors.current.Unit2,
            modifier = Modifier
                .padding(start = 18.dp)
                .padding(vertical = 18.dp).weight(1f)
        )
        // switchChange is passed straight through; the Row has no click handler of its own.
        switchToggle(switchState, Modifier.padding(end = 18.dp), switchChange)
    }
}

/**
 * 指纹解锁设置页面
 * @param viewModel 指纹解锁设置ViewModel
 */
@Composable
fun FingerprintScreen(
    viewModel: FingerprintViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // collectAsState recomposes this screen on each new state, and .value takes the current
    // snapshot for this composition.
    val uiState = viewModel.state.collectAsState().value
    val fingerprintManager = viewModel.fingerprintManager
    // init runs on every lifecycle start, not once, so the manager is set up again with the
    // current context each time the screen returns to the foreground.
    LifecycleEventsEffect(
        onStart = {
            fingerprintManager.init(context)
        }
    )

    FingerprintContent(
        uiState = uiState,
        fingerprintManager = fingerprintManager,
        closeFingerprint = { viewModel.updateUiState { it.copy(closeDialog = true) } },
    )
    // Dismissing resets closeDialog without starting authentication, so the switch stays on.
    if (uiState.closeDialog) {
        // The confirm action closes the dialog and asks for the fingerprint; the switch turns off
        // once it is verified (FingerprintViewModel.onSucceeded).
        sharesDialog(
            title = stringResource(R.string.security_fingerprint_dialog_close),
            onDismissRequest = { viewModel.updateUiState { it.copy(closeDialog = false) } },
            buttonEndText = stringResource(R.string.public_close),
            buttonEndColor = LocalAppColors.current.dialogAction,
            onButtonEndClick = {
                viewModel.updateUiState { it.copy(closeDialog = false) }
                fingerprintManager.startAuthentication()
            }
        )
    }
}
