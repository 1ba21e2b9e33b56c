package user.newpassword.modify

import cn.i4.user.ui.page.new_password.NewPasswordViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Completion action of the modify-password flow; the collector and the cause are ignored.
 */
internal suspend fun NewPasswordViewModel.passwordChangeDone(
    collector: FlowCollector<*>,
    e: Throwable?
) {
    // Runs whether the flow finished normally, failed or was cancelled, so the completion step
    // always fires.
    hideLoading()
}
