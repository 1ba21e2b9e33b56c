package app.loginmanage

import app.functions2.UnaryFunction
import cn.i4.security.ui.page.login_manage.LoginManageUiState

/**
 * Sets third to true on a copy of the state.
 */
internal object SetStateFlagTrue : UnaryFunction {
    override fun invoke(value: Any?): Any {
        // Any other input type throws ClassCastException.
        val oldState = value as LoginManageUiState
        // Only third changes; every other field keeps its value.
        return oldState.copy(third = true)
    }
}
