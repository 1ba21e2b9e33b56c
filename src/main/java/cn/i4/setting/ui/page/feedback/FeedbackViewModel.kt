package cn.i4.setting.ui.page.feedback

import androidx.lifecycle.viewModelScope
import app.feedback.SubmitFeedbackCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.setting.factory.SettingComponentFactory
import app.sms.verify.LifecycleViewModel

/**
 * Holds the feedback form state; submit sends it through the repository.
 */
class FeedbackViewModel(
    internal val feedbackRepository: SettingComponentFactory
) : LifecycleViewModel() {

    internal val mutableUiState: MutableStateFlow<FeedbackUIState> = MutableStateFlow(FeedbackUIState())
    val uiState: StateFlow<FeedbackUIState> = mutableUiState.asStateFlow()

    /**
     * Retries until no other writer changed the state between read and write, so transform may run
     * more than once and must have no side effects.
     */
    fun updateState(transform: (FeedbackUIState) -> FeedbackUIState) {
        do {
            val oldState = mutableUiState.value
            val newState = transform(oldState)
            if (mutableUiState.compareAndSet(oldState, newState)) {
                break
            }
        } while (true)
    }

    /** Sends the feedback text, contact and pictures; the result is shown as a toast. */
    suspend fun submit() = SubmitFeedbackCoroutine(this).invoke(viewModelScope)
}
