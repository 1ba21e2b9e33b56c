/*
 * Content type function that returns null for every item.
 */
package app.media.ui

object NullContentTypeProvider : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
