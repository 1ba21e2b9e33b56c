/*
 * Ignores its argument and returns null for every item, key or not.
 */
package app.safety.risk

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
