/*
 * Ignores its argument and always returns null.
 */
package app.media.album

object NullReturnLambda : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }

}
