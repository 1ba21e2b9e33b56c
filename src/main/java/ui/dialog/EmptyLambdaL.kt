/*
 * Singleton callback implementing () -> Unit whose invocation has no effect.
 */
package ui.dialog

object EmptyLambdaL : () -> Unit {
    override fun invoke() {
    }
}
