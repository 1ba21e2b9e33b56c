package cn.i4.setting.ui.page.feedback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.setting.factory.SettingComponentFactory
import app.sms.verify.LifecycleViewModel

/**
 * Holds the feedback form state; the repository is taken but not used in the shown code.
 */
class FeedbackViewModel(
    private val settingRepository: SettingComponentFactory
) : LifecycleViewModel() {

    private val mutableUiState: MutableStateFlow<FeedbackUIState> = MutableStateFlow(FeedbackUIState())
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
}
