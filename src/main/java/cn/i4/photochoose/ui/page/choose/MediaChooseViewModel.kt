package cn.i4.photochoose.ui.page.choose

import app.choose.PathsStateRefresh
import app.choose.PathsStateUpdate
import app.sms.verify.LifecycleViewModel
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.data.PhotoArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MediaChooseViewModel : LifecycleViewModel() {
    internal val mutableUiState: MutableStateFlow<MediaChooseUiState> = MutableStateFlow(MediaChooseUiState())
    val uiState: StateFlow<MediaChooseUiState> = mutableUiState.asStateFlow()

    /**
     * Applies function to the current state and stores the result atomically.
     */
    fun update(function: MediaChooseUiState.() -> MediaChooseUiState) {
        val state = mutableUiState
        // Retry until the new state is stored without a concurrent change in between
        while (true) {
            val value = state.value
            // A failed compare means another update landed first, so function runs again on the
            // fresh value and must not have side effects.
            if (state.compareAndSet(value, value.function())) return
        }
    }

    /**
     * Multi-select tap: a checked photo is unchecked and leaves the chosen paths; an unchecked one
     * is checked and added while fewer than PhotoArgs.args.maxSelected are chosen.
     */
    fun onSelectedOrQuit(choose: MediaChoose) {
        val chosen = uiState.value.afterOption
        if (choose.check.value) {
            choose.check.value = false
            update(PathsStateUpdate(chosen - choose.path))
        } else if (chosen.size < PhotoArgs.args.maxSelected) {
            choose.check.value = true
            update(PathsStateRefresh(chosen + choose.path))
        }
    }
}
