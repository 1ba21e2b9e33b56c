/*
 * Flow completion callback that ignores the collector and any error, and always applies
 * ClearSmsCountdownState to the view model's state.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState
import cn.i4.user.ui.UserViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SendSmsCountdownJob(
  private val viewModel: UserViewModel,
) : suspend (FlowCollector<Long>, Throwable?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Long>, error: Throwable?) {
    viewModel.updateState(ClearSmsCountdownState)
  }

  /**
   * Copies the state with countdown set to -2, a different value from the -1 that ResetUserState
   * uses.
   */
  private object ClearSmsCountdownState : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState = state.copy(
        countdown = -2
    )
  }
}
