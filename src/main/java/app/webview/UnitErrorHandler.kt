/*
 * No-op error callback that ignores the exception it receives.
 */
package app.webview

/**
 * 默认错误回调，不做任何处理
 */
object UnitErrorHandler : ((Exception) -> Unit) {
    override fun invoke(message: Exception) {
    }
}
