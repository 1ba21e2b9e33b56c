/*
 * Mutable holder for SMS code and phone input, the account action that opened SMS entry, and a
 * privacy-check event.
 */
package cn.i4.frame.data.model.enums

import androidx.annotation.Keep
import remote.status.AccountAction
import remote.status.VerifyEvent

@Keep
data class UserInfoVariable constructor(
    var editSmsCode: String = "",
    var editSmsPhone: String = "",
    var smsEntrance: AccountAction = AccountAction.ForgetPassword,
    var privacyCheck: VerifyEvent = VerifyEvent.OnNext,
) {

    val isAccountDestroy: Boolean
        get() {
            return smsEntrance == AccountAction.AccountDestroy
        }
}
