/*
 * Builds the login-management screen from a header, a gesture-lock row, a fingerprint row and a
 * hint line. LoginManageScreen collects the view model's state and passes it to
 * LoginManageContent. LoginManageContent turns row taps into navigation or, when no fingerprint is
 * enrolled, into a callback that dispatches an action. Each time the screen resumes, the
 * fingerprint state is refreshed on the IO dispatcher. While the state's enableFingerprint flag is
 * true, a dialog offers to add a fingerprint.
 */
package app.loginmanage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.security.ui.page.login_manage.LoginManageUiState
import cn.i4.security.ui.page.login_manage.LoginManageViewModel
import ui.dialog.SharesDialog
import app.biometric.FingerprintUtils
import app.lazylist.backIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import modifier.debounceClickable
import navigation.LocalNavController
import text.TextWithSpacing
import theme.LocalAppColors
import app.ui.text.AppText as TextCard

/**
 * A single tappable card row; taps go through debounceClickable rather than a plain click
 * modifier.
 */
@Composable
fun ToggleRow(
    titleRes: Int,
    checked: Boolean,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .background(LocalAppColors.current.card)
            .debounceClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight(1f) makes the title take the width left over by the status text and icon,
        // which pushes those two to the right edge.
        TextWithSpacing(
            text = stringResource(titleRes),
            color = LocalAppColors.current.textPrimary,
            modifier = Modifier
                .padding(start = 18.dp)
                .padding(vertical = 18.dp)
                .weight(1f)
        )
        TextWithSpacing(
            text = stringResource(
                if (checked) {
                    R.string.security_login_activated
                } else {
                    R.string.security_login_not_enabled
                }
            ),
            color = LocalAppColors.current.textSecondary,
            modifier = Modifier.padding(start = 18.dp)
        )
        // The arrow takes no checked value, so only the activated or not-enabled text reflects
        // the state.
        backIcon(
            modifier = Modifier
                .padding(end = 16.dp)
                .size(16.dp)
        )
    }
}

@Composable
fun LoginManageContent(
    uiState: LoginManageUiState,
    onFingerprintEnable: () -> Unit,
) {
    // The navController is read here because .current can only be read in composable code, not
    // inside the onClick lambdas below, which capture it.
    val navController = LocalNavController.current
    Column(
        modifier = Modifier.background(LocalAppColors.current.background)
    ) {
        TextCard(
            text = stringResource(R.string.security_login_manage),
        )

        Spacer(Modifier.height(14.dp))

        ToggleRow(
            titleRes = R.string.security_login_gesture,
            checked = uiState.gestureState,
            onClick = {
                navController.navigate("Security_GestureLock_Manage")
            }
        )

        // The fingerprint row is left out entirely when no hardware is detected, and this check
        // runs again on every recomposition.
        if (FingerprintUtils.isFingerprintHardwareDetected()) {
            ToggleRow(
                titleRes = R.string.security_login_fingerprint,
                checked = uiState.fingerprintState,
                onClick = {
                    val fingerprintManager = FingerprintUtils.fingerprintManagerProvider.value
                    if (fingerprintManager?.hasEnrolledFingerprints() == true) {
                        navController.navigate("Security_Fingerprint")
                    } else {
                        onFingerprintEnable()
                    }
                }
            )
        }
        TextWithSpacing(
            text = stringResource(R.string.security_login_manage_hint),
            color = LocalAppColors.current.textSecondary,
            modifier = Modifier.padding(start = 18.dp, top = 14.dp)
        )
    }
}

@Composable
fun LoginManageScreen(
    viewModel: LoginManageViewModel = hiltViewModel(),
) {
    // Reading .value during composition makes every new state recompose the whole screen.
    val state = viewModel.state.collectAsState().value

    LifecycleEventsEffect(
        onResume = {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.updateFingerprint()
            }
        }
    )

    LoginManageContent(
        uiState = state,
        onFingerprintEnable = {
            viewModel.dispatch(LoginManageAction.AskToAddFingerprint)
        }
    )

    // Whether the dialog shows depends only on state. Dismissing it dispatches
    // CloseAddFingerprintDialog rather than hiding it locally.
    if (state.enableFingerprint) {
        SharesDialog(
            title = stringResource(R.string.security_fingerprint_add),
            buttonEndColor = LocalAppColors.current.primary,
            onDismissRequest = {
                viewModel.dispatch(LoginManageAction.CloseAddFingerprintDialog)
            },
            onButtonEndClick = {
                viewModel.dispatch(LoginManageAction.OnFingerprintDialogConfirm)
                FingerprintUtils.openFingerprintSettings()
            }
        )
    }
}
