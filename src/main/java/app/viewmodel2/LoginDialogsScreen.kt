/*
 * Shows up to two modal dialogs driven by the main view model's UI state flow. The first appears
 * when a password update is flagged and an MQTT action pack is present. The second appears while
 * fingerprintState is true. In each dialog, the end button first clears its flag in the state and
 * then adjusts the navigation back stack. Neither dialog can be closed with the back key or by
 * tapping outside it.
 */
package app.viewmodel2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.functions.hasBackStackEntry
import app.functions.navigateOrPop
import app.functions.navigateTo
import app.state.LocalNavController
import app.theme.SharedState
import cn.i4.remote.MainViewModel
import cn.i4.remote.R
import kotlinx.coroutines.flow.update
import app.device.action.AccountAction
import ui.dialog.sharesDialog

@Composable
fun showLoginDialogs(viewModel: MainViewModel) {
    // Collecting the flow as state recomposes this function on each emission, so the dialogs
    // appear and disappear as the flags change.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val navController = LocalNavController.current
    // Both conditions must hold, and the later !! reads of mqttActionPack rely on the null check
    // made here.
    if (uiState.passwordUpdateDialog && uiState.mqttActionPack != null) {
        val up = uiState.mqttActionPack!!.param
        var action = up.actionMsg
        // An empty actionMsg falls back to the localized login-expired text.
        if (action.isEmpty()) {
            action = stringResource(id = R.string.public_login_expired)
        }
        // A password-change action labels the end button as login, and any other action labels it
        // as enter.
        val rightBtStr =
            if (uiState.mqttActionPack!!.param.action == AccountAction.PasswordChange.action)
                stringResource(id = R.string.public_login) else
                stringResource(id = R.string.public_enter)
        sharesDialog(
            content = action,
            buttonStartText = null,
            dismissOnBackPress = false,
            onButtonEndClick = {
                viewModel.uiState.update { it.copy(passwordUpdateDialog = false) }
                val route = navController.currentDestination?.route
                if (navController.hasBackStackEntry("User_Fingerprint_Login")
                    || navController.hasBackStackEntry("User_Gesture_Login")
                ) {
                    // If a fingerprint or gesture login screen is anywhere on the back stack, go
                    // to Main_Home through navigateOrPop before opening password login.
                    navController.navigateOrPop("Main_Home", emptyList())
                }
                if (route == "Security_Fingerprint" || route == "Security_Gesture_Verify") {
                    // When the current screen is the fingerprint or gesture verify security
                    // screen, it is removed first, so going back from password login does not
                    // return to it.
                    navController.popBackStack()
                }
                navController.navigateTo("User_Password_Login")
            },
            buttonEndText = rightBtStr,
            dismissOnClickOutside = false,
            buttonEndColor = SharedState.defaultState.current.unit1
        )
    }
    // This check is independent of the password dialog, so both dialogs can be on screen at the
    // same time.
    if (uiState.fingerprintState) {
        sharesDialog(
            content = stringResource(id = R.string.public_fingerprint_change),
            buttonStartText = null,
            onButtonStartClick = {
                viewModel.updateState(ResetUiStateUpdate)
            },
            dismissOnBackPress = false,
            onButtonEndClick = {
                viewModel.updateState(ClearUiStateUpdate)
                val route = navController.currentDestination?.route
                if (route == "User_Fingerprint_Login" || route == "Security_Fingerprint") {
                    // Only the fingerprint login screen or the fingerprint security screen is
                    // popped; on any other route the dialog just closes.
                    navController.popBackStack()
                }
            },
            dismissOnClickOutside = false,
            buttonEndColor = SharedState.defaultState.current.unit1
        )
    }
}
