/*
 * Singleton (Boolean) -> Unit that ignores its argument; GestureCloseContent's default
 * onGestureFinished.
 */
package app.gesture.verify

object BooleanIgnoreLambda : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
