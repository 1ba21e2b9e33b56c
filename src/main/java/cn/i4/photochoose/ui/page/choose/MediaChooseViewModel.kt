package cn.i4.photochoose.ui.page.choose

import app.sms.verify.LifecycleViewModel
import statefactory.LazyFactory
import flowutil.CoroutineUtils
import stateflow.DerivedState
import stateflow.MutableStateFlow

class MediaChooseViewModel : LifecycleViewModel() {
    private val mutableUiState: MutableStateFlow<MediaChooseUiState> = LazyFactory.create(MediaChooseUiState())
    val uiState: DerivedState<MediaChooseUiState> = CoroutineUtils.derivedStateOf(mutableUiState)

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
}
