/*
 * Turns each emitted value, which must be a Number, into the elapsed value for
 * SetSmsCountdownState and pushes the result to the view model.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SmsCountdownCollector(
  private val viewModel: UserViewModel,
  private val countdownSeconds: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    viewModel.updateState(SetSmsCountdownState(countdownSeconds, (value as Number).toLong()))
  }
}
