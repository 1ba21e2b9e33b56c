/*
 * Ignores its argument and returns null for every item given.
 */
package app.safety.risk

object NullItemType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
