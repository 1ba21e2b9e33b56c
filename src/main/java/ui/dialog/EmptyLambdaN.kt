/*
 * Stateless singleton () -> Unit whose invoke body contains no statements.
 */
package ui.dialog

object EmptyLambdaN : () -> Unit {
    override fun invoke() {
    }
}
