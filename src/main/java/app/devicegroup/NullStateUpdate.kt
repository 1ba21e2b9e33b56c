/*
 * Function object that ignores its argument and always returns null.
 */
package app.devicegroup

object NullStateUpdate : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
