package app.loginmanage

import app.functions2.UnaryFunction
import cn.i4.security.ui.page.login_manage.LoginManageUiState

/**
 * Sets enableFingerprint to true on a copy of the state.
 */
internal object SetStateFlagTrue : UnaryFunction<Any?, Any> {
    override fun invoke(value: Any?): Any {
        // Any other input type throws ClassCastException.
        val oldState = value as LoginManageUiState
        // Only enableFingerprint changes; every other field keeps its value.
        return oldState.copy(enableFingerprint = true)
    }
}
