/*
 * Singleton function object whose invoke returns Unit without doing anything.
 */
package ui.dialog

object EmptyLambdaE : () -> Unit {
    override fun invoke() {
    }
}
