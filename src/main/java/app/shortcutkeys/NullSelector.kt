/*
 * Function object that ignores its argument and always returns null.
 */
package app.shortcutkeys

internal object NullSelector : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
