package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SendSmsCodeJob(
  private val viewModel: UserViewModel,
) : suspend (FlowCollector<*>, Throwable) -> Unit {
  /**
   * Reports any failure of the send flow to the view model, whatever the error type.
   */
  override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
    viewModel.onSendSmsCodeError()
  }
}
