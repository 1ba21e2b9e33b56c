/*
 * Singleton function object with an empty invoke, typed as () -> Unit.
 */
package ui.dialog

object EmptyLambdaK : () -> Unit {
    override fun invoke() {
    }
}
