/*
 * Singleton function of type () -> Unit that ignores each call.
 */
package ui.dialog

object EmptyLambdaP : () -> Unit {
    override fun invoke() {
    }
}
