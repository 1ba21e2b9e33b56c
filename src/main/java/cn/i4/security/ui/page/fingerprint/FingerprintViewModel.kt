/*
 * Holds the fingerprint-unlock switch for the latest login and flips it on each successful
 * biometric check. Init registers this as the manager's callback and seeds the switch from the
 * database on the IO dispatcher; the UI observes state and may edit it through updateUiState.
 */
package cn.i4.security.ui.page.fingerprint

import androidx.lifecycle.viewModelScope
import app.sms.verify.LifecycleViewModel
import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.biometric.BiometricCallback
import app.biometric.BiometricErrorCode
import app.biometric.BiometricManager
import app.webview.ToastHelper
import app.report.sendReport
import cn.i4.remote.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.LogUtils

class FingerprintViewModel(
    val fingerprintManager: BiometricManager,
    private val fingerprintDao: FingerprintDao,
    private val loginInfoDao: LoginInfoDao
) : LifecycleViewModel(), BiometricCallback {

    private val uiState = MutableStateFlow(FingerprintUiState())
    val state = uiState.asStateFlow()

    /**
     * load fingerprint status asynchronously
     */
    init {
        // Registered first, so success and error results reach this ViewModel.
        fingerprintManager.setCallback(this)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val loginInfo = loginInfoDao.queryLatest()
                val fingeFingerprintTable = loginInfo?.let { fingerprintDao.queryByLogin(it) }
                // True only when a latest login exists and has a fingerprint record; a missing
                // login, a missing record or a thrown query leaves it false.
                uiState.update { it.copy(fingerprintState = fingeFingerprintTable != null) }
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $exception")
            }
        }
    }

    //生物识别回调函数
    override fun onSucceeded() {
        if (state.value.fingerprintState) {
            ToastHelper.showToast(R.string.security_fingerprint_close)
            // The UI switch turns off at once; the table clear runs afterwards in the background,
            // and a failure there is only logged.
            uiState.update { it.copy(fingerprintState = false) }

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    fingerprintDao.clear()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    LogUtils.e("CoroutineScope block execute fail: $exception")
                }
            }
            sendReport(60504)
        } else {
            ToastHelper.showToast(R.string.security_fingerprint_enable)
            // This branch only flips the UI state; it writes nothing to the table.
            uiState.update { it.copy(fingerprintState = true) }
            sendReport(60503)
        }
    }

    fun updateUiState(function: (FingerprintUiState) -> FingerprintUiState) {
        // MutableStateFlow.update retries on contention, so function may run more than once and
        // should have no side effects.
        uiState.update { function(it) }
    }

    /**
     * Errors are ignored and leave the state unchanged.
     */
    override fun onError(errorCode: BiometricErrorCode) {}

}
