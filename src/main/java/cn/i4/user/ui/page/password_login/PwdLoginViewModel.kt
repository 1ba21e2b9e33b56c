package cn.i4.user.ui.page.password_login

import androidx.lifecycle.viewModelScope
import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import passwordlogin.LoginByPasswordCoroutine
import repository.AppUserRepository
import verify.VerifyRepository

class PwdLoginViewModel(
    val loginRepository:AppUserRepository,
    val verifyRepository: VerifyRepository
) : UserViewModel(loginRepository,verifyRepository) {

    val uiStateFlow = MutableStateFlow(PwdLoginUiState())

    // 可观察状态
    val uiState = uiStateFlow.asStateFlow()

    // Clears the image code error, input and dialog flags
    fun resetImageCodeState() {
        // Atomic copy that keeps password and passwordEye while clearing the image-code flags and
        // input.
        uiStateFlow.update {
            it.copy(
                imageCodeError = false,
                inputCodeText = "",
                imageCodeDialog = false
            )
        }
    }
    
    // 更新状态的方法
    fun updateState(transformer: (PwdLoginUiState) -> PwdLoginUiState) {
        // Transformer may be re-invoked on contention, so it must be free of side effects.
        uiStateFlow.update { transformer(it) }
    }

    fun login() {
        // Runs on the IO dispatcher inside viewModelScope, so the login is cancelled when this
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // The coroutine gets this view model and works with its state and repositories.
            LoginByPasswordCoroutine(this@PwdLoginViewModel).invoke()
        }
    }

}
