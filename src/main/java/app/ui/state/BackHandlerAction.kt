package app.ui.state

import o000O0.OooOOO_2

class BackHandlerAction(
    private val navController: OooOOO_2,
    private val backOnClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // A supplied backOnClick fully replaces the navigation controller's default back handling.
        if (backOnClick == null) {
            // 未提供返回回调时交给导航控制器处理
            navController.OooOOo()
        } else {
            backOnClick.invoke()
        }
    }
}
