/*
 * Singleton no-op callback; invoke takes no arguments and does nothing.
 */
package ui.dialog

object EmptyLambdaJ : () -> Unit {
    override fun invoke() {
    }
}
