/*
 * Accepts any value, including null, and always returns null.
 */
package app.transfer.ui

object NullFunction1 : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
