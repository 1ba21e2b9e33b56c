package passwordlogin

import helper.broadcastRegistration

/**
 * Ignores its Int argument and only broadcasts the registration.
 */
internal class LoginByPasswordSuccessAction : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        broadcastRegistration()
    }
}
