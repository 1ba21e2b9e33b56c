/*
 * Maps a numeric position to the content type of the item at that position in items.
 */
package ui.keyboard.shortcut

class IndexedItemMapper(
    private val items: List<Any?>,
    private val contentType: (Any?) -> Any?,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // A non-Number argument or an index outside items throws.
        val index = (o as Number).toInt()
        return contentType(items[index])
    }

}
