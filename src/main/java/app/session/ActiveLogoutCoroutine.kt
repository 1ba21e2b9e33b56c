package app.session

import app.flow.delayedEmitFlow
import app.helper.demoModeEnabled
import java.util.concurrent.TimeUnit

// Clears the flag on every value emitted by the 10 second timeout flow
suspend fun activeLogoutCoroutine() {
    // Suspends the caller until the flow completes.
    delayedEmitFlow(10000L, TimeUnit.MILLISECONDS)
        .collect {
            demoModeEnabled = false
        }
}
