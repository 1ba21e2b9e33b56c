/*
 * Singleton callback object; calling invoke does nothing and returns Unit.
 */
package ui.dialog

object EmptyLambdaO : () -> Unit {
    override fun invoke() {
    }
}
