/*
 * Backs the fingerprint login page by keeping FingerprintLoginUiState in a StateFlow that the
 * screen reads and updateState rewrites. On creation it starts FingerprintLoginUserInfoLambda on
 * the IO dispatcher and registers itself as the biometric callback. A successful scan then
 * launches FingerprintLoginContinuation on IO. Both helpers receive this view model and the
 * coroutine scope, which gives them its DAOs, repositories and state.
 */
package cn.i4.user.ui.page.fingerprint

import androidx.lifecycle.viewModelScope
import app.biometric.BiometricCallback
import app.biometric.BiometricErrorCode
import app.biometric.BiometricManager
import app.dao.LoginInfoDao
import app.dao.UserInfoDao
import app.data.CountRepository
import app.fingerprint.FingerprintLoginContinuation
import app.fingerprint.FingerprintLoginUserInfoLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repo.UserInfoStore
import app.sms.verify.LifecycleViewModel

class FingerprintLoginViewModel(
    val loginInfoDao: LoginInfoDao,
    val userInfoDao: UserInfoDao,
    val loginRepository: CountRepository,
    val fingerprintManager: BiometricManager,
    val verifyRepository: UserInfoStore
) : LifecycleViewModel(), BiometricCallback {
    internal val mutableUiState: MutableStateFlow<FingerprintLoginUiState> =
        MutableStateFlow(FingerprintLoginUiState())
    val uiState: StateFlow<FingerprintLoginUiState> =
        mutableUiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) { FingerprintLoginUserInfoLambda(this@FingerprintLoginViewModel)(this) }
        // Until this runs, the manager has no receiver for onSucceeded, so the continuation cannot
        // start.
        fingerprintManager.setCallback(this)
    }

    override fun onSucceeded() {
        viewModelScope.launch(Dispatchers.IO) { FingerprintLoginContinuation(this@FingerprintLoginViewModel)(this) }
    }

    override fun onError(error: BiometricErrorCode) {}

    /**
     * 更新ui状态
     * */
    fun updateState(
        function: FingerprintLoginUiState.() -> FingerprintLoginUiState
    ) {
        // MutableStateFlow.update retries the function when another write lands first, so callers'
        // lambdas should only build a copy.
        mutableUiState.update { function(it) }
    }
}
