package app.loginmanage

import app.functions2.UnaryFunction
import cn.i4.security.ui.page.login_manage.LoginManageUiState

/**
 * Clears enableFingerprint on a copy of the state.
 */
internal object ResetStateFlags : UnaryFunction<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val oldState = value as LoginManageUiState
        // Only enableFingerprint changes; the other fields carry over.
        return oldState.copy(enableFingerprint = false)
    }
}
