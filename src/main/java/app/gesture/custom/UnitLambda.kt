/*
 * Provides a no-argument () -> Unit function whose body does nothing.
 */
package app.gesture.custom

private object UnitLambda : () -> Unit {
    override fun invoke() {
    }
}
