/*
 * Bundles a shortcut-binding call on the repository's filterManage as a no-argument action to run
 * later.
 */
package app.connect.relay

import kotlin.jvm.internal.Lambda

internal class ControllerRetryAction(
    private val repository: ControllerRepositoryImpl
) : () -> Unit, Lambda<Unit>(0) {

    override fun invoke() {
        repository.filterManage.bindShortcuts(OnRelayCompleteMessage(repository))
    }
}
