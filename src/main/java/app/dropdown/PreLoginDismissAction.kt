/*
 * Wraps a dismiss callback as a function object that forwards each call to it.
 */
package app.dropdown

/**
 * 调用 preLoginDismissRequest 关闭登录前提示弹窗
 */
class PreLoginDismissAction(
    val preLoginDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        preLoginDismissRequest.invoke()
    }
}
