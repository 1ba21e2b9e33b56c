package cn.i4.user.ui.page.new_password

import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import repository.AppUserRepository
import verify.VerifyRepository

class NewPasswordViewModel(
    val loginRepository:AppUserRepository,
    val verifyRepository: VerifyRepository
) : UserViewModel(loginRepository,verifyRepository) {

    /**
     * Mutable source; callers should change state through updateState rather than replacing value
     * directly.
     */
    val uiStateFlow = MutableStateFlow(NewPasswordUiState())

    // 可观察状态
    val uiState = uiStateFlow.asStateFlow()

    // 更新状态的方法
    fun updateState(transformer: (NewPasswordUiState) -> NewPasswordUiState) {
        // update applies the transformer atomically, retrying if the state changed concurrently,
        // so transformer may run more than once.
        uiStateFlow.update { transformer(it) }
    }
}
