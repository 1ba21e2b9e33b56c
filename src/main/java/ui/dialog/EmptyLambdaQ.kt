/*
 * Singleton no-op object implementing () -> Unit with an empty invoke.
 */
package ui.dialog

object EmptyLambdaQ : () -> Unit {
    override fun invoke() {
    }
}
