/*
 * Stateless singleton callback; invoking it has no effect and returns Unit.
 */
package ui.dialog

object EmptyLambdaC : () -> Unit {
    override fun invoke() {
    }
}
