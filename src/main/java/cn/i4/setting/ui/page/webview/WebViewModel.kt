/*
 * Holds a Boolean orientation flag in a state flow that starts as true. Once a lifecycle owner is
 * injected, each Boolean posted on the "Orientation" live event replaces the flag's value.
 */
package cn.i4.setting.ui.page.webview

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import liveevent.observeLiveEvent
import app.sms.verify.LifecycleViewModel

class WebViewModel : LifecycleViewModel() {

    /**
     * Built on first access by DefaultOrientationProvider, so it reads true until an event
     * arrives.
     */
    val orientationState by lazy(DefaultOrientationProvider)

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Events only reach the flow after onOwnerInjected has run.
        observeLiveEvent<Boolean>("Orientation", owner, false) {
            orientationState.value = it
        }
    }
}

/**
 * Creates the initial orientation state of [WebViewModel.orientationState].
 */
private object DefaultOrientationProvider : () -> MutableStateFlow<Boolean> {
    /**
     * Returns a new flow on each call, but lazy calls it once per WebViewModel.
     */
    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(true)
    }
}
