/*
 * Shows the pre-login prompt in a dialog that back press or an outside tap dismisses through the
 * caller's callback.
 */
package app.dropdown

import androidx.compose.runtime.Composable
import app.state.NavControllerProvider
import ui.dialog.CustomDialog
import ui.dialog.DialogSurface

/**
 * 登录前提示弹窗，返回键或点击外部均可关闭
 */
@Composable
fun show(preLoginDismissRequest: () -> Unit) {
    // Read here so PreLoginScreen gets the app NavController along with the dismiss callback.
    val navController = NavControllerProvider.appNavController.current
    CustomDialog(
        onDismissRequest = preLoginDismissRequest,
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    ) {
        DialogSurface {
            PreLoginScreen(preLoginDismissRequest, navController)
        }
    }
}
