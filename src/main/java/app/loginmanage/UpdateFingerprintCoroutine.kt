package app.loginmanage

import cn.i4.security.ui.page.login_manage.LoginManageViewModel
import com.blankj.utilcode.util.LogUtils

/* compiled from: LoginManageViewModel.kt */
suspend fun LoginManageViewModel.updateFingerprintCoroutine() {
    try {
        val loginInfoEntity = loginInfoDao.queryLatest()
        // No fingerprint record for the latest login turns fingerprintState off.
        val onVerifyFlow = loginInfoEntity?.let { fingerprintDao.queryByLogin(it) }
        val strongFingerprintIsValid = verifyRepository.isLoggedIn() == true
        val flowUiState2 = uiStateFlow
        // Retry until the state is swapped; enableFingerprint keeps its current value
        while (true) {
            val old = flowUiState2.value
            // Compare-and-set retries if another writer changed the value between read and write.
            if (flowUiState2.compareAndSet(old, old.copy(onVerifyFlow != null, strongFingerprintIsValid))) break
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
