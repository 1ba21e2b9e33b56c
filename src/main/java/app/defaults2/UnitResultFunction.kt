/*
 * A function object that takes nothing, does nothing and returns Unit.
 */
package app.defaults2

internal object UnitResultFunction : () -> Unit {
    override fun invoke() {}
}
