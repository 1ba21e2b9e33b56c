/*
 * A shared no-op () -> Unit, for any place that needs a callback with nothing to do.
 */
package app.ui.text

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
