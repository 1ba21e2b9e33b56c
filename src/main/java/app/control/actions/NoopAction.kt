/*
 * Callable that does nothing, for places that need an action value.
 */
package app.control.actions

/**
 * 无操作
 */
object NoopAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
