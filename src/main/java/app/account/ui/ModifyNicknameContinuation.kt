package app.account.ui

import OooooOo.l5
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.setting.ui.page.account.AccountViewModel
import com.blankj.utilcode.util.OooO0OO_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import o0O0oOOO.o000OO0O_2
import o0O0oOo.o0000O_2
import o0O0oOoo.o0OO0O0_2

/**
 * Continuation body for AccountViewModel.modifierNickname.
 */
internal suspend fun AccountViewModel.runModifyNickname(scope: CoroutineScope, onSuccess: () -> Unit) {
    try {
        val elementRef = Ref.ObjectRef<Any?>()
        o000OO0O_2.OoooooO(scope).collect(NicknameLengthFilter(RefElementCollector(elementRef), this))

        // A null element means the filter passed nothing on, so an empty flow skips the user-id
        // check.
        val collected = if (elementRef.element != null) {
            elementRef.element as Boolean
            showLoading(null)
            // Surrounding whitespace is trimmed before the check, so padded input is sent without
            // it.
            val userId = defaultState.value.text.trim()
            userInfoRepository.checkUserId(userId)
        } else {
            flowOf()
        }
        val handled = l5.OooOO0o(collected, 0, o0OO0O0_2.OooO00o, NicknameResultAction(this, null, onSuccess))
        o000OO0O_2.o000oOoO(o0000O_2(handled, NicknameFlowAction(this, null)))
    } catch (e: Exception) {
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        // Any failure shows the generic modification-failed toast and clears the loading
        // indicator.
        ToastHelper.showToastRes(R.string.public_modified_fail)
        hideLoading()
    }
}
