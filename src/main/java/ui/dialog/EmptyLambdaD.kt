/*
 * Singleton no-op implementing () -> Unit, usable wherever such a callback fits.
 */
package ui.dialog

object EmptyLambdaD : () -> Unit {
    override fun invoke() {
    }
}
