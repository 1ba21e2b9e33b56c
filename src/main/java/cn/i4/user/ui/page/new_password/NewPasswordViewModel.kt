package cn.i4.user.ui.page.new_password

import androidx.lifecycle.viewModelScope
import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.newpassword.modify.modifyPasswordFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.data.CountRepository
import app.repo.UserInfoStore

class NewPasswordViewModel(
    loginRepository: CountRepository,
    verifyRepository: UserInfoStore
) : UserViewModel(loginRepository,verifyRepository) {

    /**
     * Mutable source; callers should change state through updateState4 rather than replacing value
     * directly.
     */
    val uiStateFlow2 = MutableStateFlow(NewPasswordUiState())

    // 可观察状态
    val uiState = uiStateFlow2.asStateFlow()

    // 更新状态的方法
    fun updateState4(transformer: (NewPasswordUiState) -> NewPasswordUiState) {
        // update applies the transformer atomically, retrying if the state changed concurrently,
        // so transformer may run more than once.
        uiStateFlow2.update { transformer(it) }
    }

    /** Sends the new password (User_Set_New_Password), then returns to login. */
    fun submitNewPassword() {
        viewModelScope.launch(Dispatchers.IO) { modifyPasswordFlow(this) }
    }
}
