/*
 * Keeps the password-login page state in a MutableStateFlow, exposed read-only as
 * pwdLoginUiStateFlow, and runs login and the image-code check on the IO dispatcher in
 * viewModelScope, which cancels them along with the view model. Every state change here goes
 * through update.
 */
package cn.i4.user.ui.page.password_login

import androidx.lifecycle.viewModelScope
import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import passwordlogin.detectImageCodeCoroutine
import passwordlogin.loginByPasswordCoroutine
import app.data.CountRepository
import app.repo.UserInfoStore

class PwdLoginViewModel(
    loginRepository: CountRepository,
    verifyRepository: UserInfoStore
) : UserViewModel(loginRepository,verifyRepository) {

    val pwdUiStateFlow = MutableStateFlow(PwdLoginUiState())

    // 可观察状态
    val pwdLoginUiStateFlow = pwdUiStateFlow.asStateFlow()

    // Clears the image code error, input and dialog flags
    fun resetImageCodeState() {
        // update reapplies the lambda if another coroutine changed the state in the meantime, so
        // no concurrent edit is lost.
        pwdUiStateFlow.update {
            it.copy(
                imageCodeError = false,
                inputCodeText = "",
                imageCodeDialog = false
            )
        }
    }
    
    // 更新状态的方法
    fun updatePwdState(transformer: (PwdLoginUiState) -> PwdLoginUiState) {
        pwdUiStateFlow.update { transformer(it) }
    }

    /** Checks the typed image code (shown after failed logins), then logs in again. */
    fun detectImageCode() {
        viewModelScope.launch(Dispatchers.IO) {
            // Here this is the launched CoroutineScope, not the view model.
            detectImageCodeCoroutine(this)
        }
    }

    fun login() {
        viewModelScope.launch(Dispatchers.IO) {
            // The labelled this passes the view model itself, not the coroutine scope.
            loginByPasswordCoroutine(this@PwdLoginViewModel)
        }
    }

}
