/*
 * Singleton function object of type () -> Unit with an empty body.
 */
package ui.dialog

object EmptyLambdaB : () -> Unit {
    override fun invoke() {
    }
}
