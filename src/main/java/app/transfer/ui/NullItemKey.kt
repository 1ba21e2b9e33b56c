package app.transfer.ui

// Content type for the lazy list: looks up the item, always reports no type
internal class NullItemKey<T>(private val items: List<T>) : (Int) -> Any? {
    /**
     * Indexing still throws for an out-of-range index, even though the result is always null.
     */
    override operator fun invoke(index: Int): Any? {
        val item = items[index]
       return null
    }
}
