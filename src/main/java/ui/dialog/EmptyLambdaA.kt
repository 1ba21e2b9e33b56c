/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package ui.dialog

object EmptyLambdaA : () -> Unit {
    override fun invoke() {
    }
}
