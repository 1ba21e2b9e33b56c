package transfer.ui

/**
 *
 * @param items The backing list to get object type from at a particular index
 * @param contentType Returns the type for the item at that index
 */
class IndexedContentMapper(
        private val items: List<Any?>,
        private val contentType: (Any?) -> Any?
) : (Int) -> Any? {
    /**
     * Maps a list index to the content type of that element; an index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
