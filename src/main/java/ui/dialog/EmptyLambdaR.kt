/*
 * Singleton callback typed () -> Unit; invoking it performs no work.
 */
package ui.dialog

object EmptyLambdaR : () -> Unit {
    override fun invoke() {
    }
}
