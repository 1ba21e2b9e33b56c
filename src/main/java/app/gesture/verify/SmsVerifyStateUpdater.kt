/*
 * Returns a copy of the SMS verify state marked as loading.
 */
package app.gesture.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

object SmsVerifyStateUpdater : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(it: SmsVerifyUiState) =
        it.copy(isLoading = true)
}
