/*
 * Singleton no-argument callback whose invoke body is empty and returns Unit.
 */
package ui.dialog

object EmptyLambdaG : () -> Unit {
    override fun invoke() {
    }
}
