package app.account.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the exit callback once it is launched on the main dispatcher.
 */
class ExitAccountContinuation(
    private val exitAccountSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Called only after being launched, so the callback runs on that dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        exitAccountSuccess.invoke()
    }
}
