/*
 * A function object that takes any one argument, ignores it and returns null.
 */
package transfer.ui

object NoOpLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
