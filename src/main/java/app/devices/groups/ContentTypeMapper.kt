/*
 * Looks up the item at an index and returns the mapper's content type for it.
 */
package app.devices.groups

class ContentTypeMapper(
    private val items: List<Any?>,
    contentType: NullContentType
) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = contentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
