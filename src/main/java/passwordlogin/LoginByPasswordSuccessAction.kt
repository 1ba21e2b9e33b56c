/*
 * Completes the login through finishLogin and ignores the Int result passed in.
 */
package passwordlogin

import app.helper.finishLogin

internal class LoginByPasswordSuccessAction : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        finishLogin()
    }
}
