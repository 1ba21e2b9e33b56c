package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SendSmsCodeJob(
  private val viewModel: UserViewModel,
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
  /**
   * Hides the loading dialog once the send flow ends, whatever the outcome.
   */
  override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
    viewModel.hideLoading()
  }
}
