package app.loginmanage

import app.functions2.UnaryFunction
import cn.i4.security.ui.page.login_manage.LoginManageUiState

/**
 * Same effect as ResetStateFlags: clears third on a copy.
 */
internal object ResetStateFlagsCopy : UnaryFunction {
    override fun invoke(value: Any?): Any {
        val oldState = value as LoginManageUiState
        return oldState.copy(third = false)
    }
}
