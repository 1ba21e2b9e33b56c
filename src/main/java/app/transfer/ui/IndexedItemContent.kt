/*
 * Looks up an element by index and returns its content type; with NullFunction1, every result is
 * null.
 */
package app.transfer.ui

class IndexedItemContent(
    private val items: List<Any?>,
    contentType: NullFunction1
) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = contentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
