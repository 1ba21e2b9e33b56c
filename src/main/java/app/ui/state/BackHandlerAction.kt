/*
 * Back action that runs the supplied callback when one is given, and otherwise pops the navigation
 * back stack.
 */
package app.ui.state

import androidx.navigation.NavHostController

class BackHandlerAction(
    private val navController: NavHostController,
    private val backOnClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (backOnClick == null) {
            // 未提供返回回调时交给导航控制器处理
            navController.popBackStack()
        } else {
            backOnClick.invoke()
        }
    }
}
