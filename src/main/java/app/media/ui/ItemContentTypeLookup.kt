/*
 * Adapts an item-based content type function to an index-based one through items[index].
 */
package app.media.ui

class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
