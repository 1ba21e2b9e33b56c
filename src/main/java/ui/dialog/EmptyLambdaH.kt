/*
 * Singleton function object implementing () -> Unit that performs no action.
 */
package ui.dialog

object EmptyLambdaH : () -> Unit {
    override fun invoke() {
    }
}
