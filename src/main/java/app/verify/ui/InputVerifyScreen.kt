/*
 * Lets the user re-enter the PC's security code or account credentials during a control session.
 * The typed values live in InputVerifyViewModel's state. Confirming copies the chosen mode's
 * values onto the route's VerifyInfo, saves it with SaveVerifyInfoTask, posts it as a
 * FinishVerifyInfo event and pops back. Cancel navigates to the device detail without saving or
 * posting anything.
 */
package app.verify.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.helper.postEvent
import app.state.LocalNavController
import app.verify.devices.SaveVerifyInfoTask
import cn.i4.control.ui.page.verify.InputVerifyViewModel
import cn.i4.frame.data.model.AccountInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.remote.R
import remote.status.VerifyScene
import remote.status.VerifyType

/**
 * Control_Verify: the PC asks again for its security code, or for a Windows account name and
 * password. Confirming saves the entry for the device and hands it to the session
 * ("FinishVerifyInfo"); closing goes back to the device's detail.
 */
@Composable
fun InputVerifyScreen(verifyInfo: VerifyInfo, viewModel: InputVerifyViewModel = hiltViewModel()) {
    // Recomposes each time the view model's state flow emits.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current
    // Keyed on verifyInfo, so the mode is taken from serverVerifyType only when a new entry
    // arrives; after that, the user's choice holds across recompositions.
    LaunchedEffect(verifyInfo) {
        viewModel.updateState {
            it.copy(verifyInfo = verifyInfo, isAccountVerify = verifyInfo.serverVerifyType == VerifyType.SYSTEM_USER_VERIFY)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The title, the fields and the switch label all follow isAccountVerify.
        Text(stringResource(if (uiState.isAccountVerify) R.string.control_verify_account_title else R.string.control_verify_code_title))
        if (uiState.isAccountVerify) {
            // The fields show the state's values, so a keystroke appears only once its update has
            // run.
            OutlinedTextField(
                value = uiState.accountName,
                onValueChange = { viewModel.updateState(FilterChinesePhone(it)) },
                label = { Text(stringResource(R.string.control_verify_account_name)) },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = uiState.accountPassword,
                onValueChange = { viewModel.updateState(SetVerifyText(it)) },
                label = { Text(stringResource(R.string.control_verify_account_password)) },
                visualTransformation = if (uiState.eyePassword) PasswordVisualTransformation() else VisualTransformation.None,
                trailingIcon = { TextButton(onClick = { viewModel.updateState(ToggleEyePassword) }) { Text(stringResource(R.string.control_verify_show)) } },
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            // Code mode shows a single field with its own mask flag, eyeSecurityCode.
            OutlinedTextField(
                value = uiState.securityCode,
                onValueChange = { viewModel.updateState(FilterChineseCode(it)) },
                label = { Text(stringResource(R.string.control_verify_code)) },
                visualTransformation = if (uiState.eyeSecurityCode) PasswordVisualTransformation() else VisualTransformation.None,
                trailingIcon = { TextButton(onClick = { viewModel.updateState(ToggleEyeSecurityCode) }) { Text(stringResource(R.string.control_verify_show)) } },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Overrides the mode that was seeded from serverVerifyType.
        TextButton(onClick = { viewModel.updateState(ToggleAccountVerify) }) {
            Text(stringResource(if (uiState.isAccountVerify) R.string.control_verify_use_code else R.string.control_verify_use_account))
        }
        // Only the current mode's values and its way are written onto verifyInfo. This happens
        // before saving and posting, so both carry the new values. This code leaves the other
        // mode's fields on verifyInfo as they were.
        Button(
            onClick = {
                if (uiState.isAccountVerify) {
                    verifyInfo.account = AccountInfo(uiState.accountName, uiState.accountPassword)
                    // way records which kind of credential this entry carries.
                    verifyInfo.way = VerifyScene.DevicesAccount
                } else {
                    verifyInfo.securityCode = uiState.securityCode
                    verifyInfo.way = VerifyScene.DevicesSecurityCode
                }
                SaveVerifyInfoTask(verifyInfo).invoke()
                postEvent("FinishVerifyInfo" to verifyInfo)
                navController.popBackStack()
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(R.string.public_enter)) }
        // NavigateControlDetail builds the click handler from the context and the nav controller;
        // nothing is saved or posted on this path.
        TextButton(onClick = NavigateControlDetail(context, navController)) {
            Text(stringResource(R.string.public_cancel))
        }
    }
}
