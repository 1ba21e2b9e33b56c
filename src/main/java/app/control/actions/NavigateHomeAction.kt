/*
 * Navigation step run after teardown. If the connect status is shutdown, reboot or a sent version
 * update, it pops the back stack to Main_Home and keeps that destination; any other status does
 * nothing.
 */
package app.control.actions

import androidx.navigation.NavController
import cn.i4.control.ui.page.control.state.ControllerUIState
import remote.status.ConnectStatus
import app.functions.routeToId

// 檔案: NavigateHomeAction.kt
class NavigateHomeAction(
    private val uiState: ControllerUIState,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        val connectState = uiState.connectState
        if (connectState.state == ConnectStatus.ShutdownOrReboot ||
            connectState.state == ConnectStatus.VersionNeedUpdateSend
        ) {
            navController.popBackStack(routeToId("Main_Home"), false)
        }
    }
}
