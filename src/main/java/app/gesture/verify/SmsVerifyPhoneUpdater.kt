package app.gesture.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel

/**
 * Fills in the phone number of the stored login, or an empty one.
 */
class SmsVerifyPhoneUpdater(
    private val model: GestureVerifyViewModel
) : (SmsVerifyUiState) -> SmsVerifyUiState {
    /**
     * Reads the login with id 1 on every call, so it must run where a database query is allowed.
     */
    override fun invoke(it: SmsVerifyUiState): SmsVerifyUiState {
        return it.copy(
            phone = model.loginInfoDao.queryByUserId(1)?.phone ?: ""
        )
    }

}
