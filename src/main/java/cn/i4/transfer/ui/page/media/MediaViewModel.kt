/*
 * Keeps one MediaUiState in a StateFlow, which callers read through a read-only view and change
 * only through updateState.
 */
package cn.i4.transfer.ui.page.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.transfer.task.ActionFactory
import app.sms.verify.LifecycleViewModel

class MediaViewModel(val transferResRepository: ActionFactory) : LifecycleViewModel() {
    val uiState = MutableStateFlow(MediaUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * update can rerun function when another write races it, so function may run more than once
     * per call.
     */
    fun updateState(function: (MediaUiState) -> MediaUiState) {
        uiState.update {
            function.invoke(it)
        }
    }
}
