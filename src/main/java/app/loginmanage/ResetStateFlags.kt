package app.loginmanage

import app.functions2.UnaryFunction
import cn.i4.security.ui.page.login_manage.LoginManageUiState

/**
 * Clears third on a copy of the state.
 */
internal object ResetStateFlags : UnaryFunction {
    override fun invoke(value: Any?): Any {
        val oldState = value as LoginManageUiState
        // Only third changes; the other fields carry over.
        return oldState.copy(third = false)
    }
}
