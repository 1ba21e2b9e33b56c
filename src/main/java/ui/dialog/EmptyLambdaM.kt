/*
 * Singleton no-argument function object; its invoke returns Unit immediately.
 */
package ui.dialog

object EmptyLambdaM : () -> Unit {
    override fun invoke() {
    }
}
