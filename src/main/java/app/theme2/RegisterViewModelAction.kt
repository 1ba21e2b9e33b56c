/*
 * Wraps a RegisterViewModel as a no-argument function that calls its onAction.
 */
package app.theme2

import cn.i4.user.ui.page.register.RegisterViewModel

class RegisterViewModelAction(private val viewModel: RegisterViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onAction()
    }
}
