package app.loginmanage

import cn.i4.security.ui.page.login_manage.LoginManageViewModel
import com.blankj.utilcode.util.OooO0OO_2

/* compiled from: LoginManageViewModel.kt */
suspend fun LoginManageViewModel.updateFingerprintCoroutine() {
    try {
        val loginInfoEntity = loginInfoSource.get()
        // A null result means no verify flow, so the first flag becomes false.
        val onVerifyFlow = fingerprintSource.get(loginInfoEntity)
        val strongFingerprintIsValid = biometricHelper.strongFingerprintIsValid()
        val flowUiState2 = uiStateFlow
        // Retry until the state is swapped; the third flag keeps its current value
        while (true) {
            val old = flowUiState2.value
            // Compare-and-set retries if another writer changed the value between read and write.
            if (flowUiState2.compareAndSet(old, old.copy(onVerifyFlow != null, strongFingerprintIsValid))) break
        }
    } catch (e: Exception) {
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
    }
}
