/*
 * Keeps the login-manage screen state and changes it in two ways. updateFingerprint runs an
 * external suspend routine, and dispatch maps each user action to a state transform that is
 * applied atomically.
 */
package cn.i4.security.ui.page.login_manage

import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.loginmanage.LoginManageAction
import app.loginmanage.ResetStateFlags
import app.loginmanage.ResetStateFlagsCopy
import app.loginmanage.SetStateFlagTrue
import app.loginmanage.updateFingerprintCoroutine
import app.repo.UserInfoStore
import app.sms.verify.LifecycleViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LoginManageViewModel(
    val fingerprintDao: FingerprintDao,
    val loginInfoDao: LoginInfoDao,
    val verifyRepository: UserInfoStore
) : LifecycleViewModel() {
    /**
     * Public and mutable, so code outside dispatch can also write the state.
     */
    val uiStateFlow = MutableStateFlow(LoginManageUiState())
    val state: StateFlow<LoginManageUiState> = uiStateFlow.asStateFlow()

    /** Reads whether gesture and fingerprint login are on for the logged-in user. */
    suspend fun updateFingerprint() {
        // The routine is called with no arguments, so this call passes it neither this view model
        // nor the DAOs.
        updateFingerprintCoroutine()
    }

    fun dispatch(action: LoginManageAction) {
        // The when is used as an expression without an else branch, so adding a new
        // LoginManageAction case stops compilation until that case is mapped here.
        val function = when (action) {
            LoginManageAction.AskToAddFingerprint -> SetStateFlagTrue
            LoginManageAction.CloseAddFingerprintDialog -> ResetStateFlags
            LoginManageAction.OnFingerprintDialogConfirm -> ResetStateFlagsCopy
        }
        // Each transform receives the current state, and its result is cast back. A transform that
        // returns another type throws ClassCastException inside update.
        uiStateFlow.update { function.invoke(it) as LoginManageUiState }
    }
}
