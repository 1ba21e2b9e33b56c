/*
 * On any Boolean value, resets navigation through navigateAndReset; does nothing when
 * findMainActivity returns null.
 */
package app.control.viewmodel

import app.control.actions.navigateAndReset
import app.state.NavControllerProvider

object DismissDialogHandler : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        NavControllerProvider.findMainActivity()
            ?.navigateAndReset()
    }
}
