package app.session

import app.flow.delayedEmit
import app.helper.demoModeEnabled
import java.util.concurrent.TimeUnit

// Clears the flag on every value emitted by the 10 second timeout flow
suspend fun activeLogoutCoroutine() {
    // Suspends the caller until the flow completes.
    delayedEmit(10000L, TimeUnit.MILLISECONDS)
        .collect {
            demoModeEnabled = false
        }
}
