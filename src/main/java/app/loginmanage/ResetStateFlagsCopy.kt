package app.loginmanage

import app.functions2.UnaryFunction
import cn.i4.security.ui.page.login_manage.LoginManageUiState

/**
 * Same effect as ResetStateFlags: clears enableFingerprint on a copy.
 */
internal object ResetStateFlagsCopy : UnaryFunction<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val oldState = value as LoginManageUiState
        return oldState.copy(enableFingerprint = false)
    }
}
