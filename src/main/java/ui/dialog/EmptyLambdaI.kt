/*
 * Stateless singleton of type () -> Unit; each call simply returns Unit.
 */
package ui.dialog

object EmptyLambdaI : () -> Unit {
    override fun invoke() {
    }
}
