/*
 * Empty singleton callback of type () -> Unit; calling it changes nothing.
 */
package ui.dialog

object EmptyLambdaF : () -> Unit {
    override fun invoke() {
    }
}
