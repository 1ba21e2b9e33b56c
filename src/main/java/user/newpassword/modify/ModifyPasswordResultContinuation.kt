/*
 * After a successful change, shows a success toast and then navigates based on how the user
 * reached this screen. Modify returns to the home route, and forget leads to the password-login
 * screen. Any other entrance stays on the current screen.
 */
package user.newpassword.modify

import app.functions.hasBackStackEntry
import app.functions.navigateOrPop
import app.functions.popBackStack
import app.functions.routeToId
import app.state.NavControllerProvider
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.user.ui.page.new_password.NewPasswordViewModel
import remote.status.AccountAction

internal suspend fun NewPasswordViewModel.modifyPasswordResult(value: Int) {
    ToastHelper.showToast(R.string.user_password_changed_success)
    when (userInfo.smsEntrance) {
        AccountAction.ModifyPassword -> {
            NavControllerProvider.findMainActivity()?.popBackStack(
                routeToId("Main_Home"),
                Pair("notify_devices", false)
            )
        }

        AccountAction.ForgetPassword -> {
            // Without a main activity there is nothing to navigate, so the function returns early.
            val nav = NavControllerProvider.findMainActivity() ?: return
            // An existing password-login entry is reused; otherwise the app goes to User_Login
            // first, so that password login ends up above it on the stack.
            if (nav.hasBackStackEntry("User_Password_Login")) {
                nav.navigateOrPop("User_Password_Login", emptyList())
            } else {
                nav.navigateOrPop("User_Login", emptyList())
                nav.navigate("User_Password_Login")
            }
        }

        else -> Unit
    }
}
