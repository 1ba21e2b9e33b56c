/*
 * A suspend function object over a CoroutineScope: invoking it clears the handler's stateListener
 * and does not use the scope it is given.
 */
package app.repo.impl

import kotlinx.coroutines.CoroutineScope

/**
 * The account password changed elsewhere: the fingerprint login kept for the current user no longer
 * matches it, so its data is cleared.
 */
class PasswordChangeHandler(private val handler: MqttMessageHandler) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        handler.stateListener.clear()
    }
}
