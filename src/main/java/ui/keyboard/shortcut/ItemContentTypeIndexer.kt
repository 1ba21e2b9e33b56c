/*
 * Maps a list index to its item's content type via the contentType function.
 */
package ui.keyboard.shortcut

class ItemContentTypeIndexer(
    val items: List<*>,
    contentType: NullResultFunction
) : (Int) -> Any? {
    val contentType: (Any?) -> Any? = contentType

    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }

}
