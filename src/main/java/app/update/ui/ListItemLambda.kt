package app.update.ui

/** Maps an item index to the content type of the item at that index. */
class ListItemLambda(
    private val items: List<Any?>,
    private val contentType: NullResultLambda
) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        // The index must be a Number within items' bounds, or the cast or lookup throws.
        val idx = (a as Number).toInt()
        val item = items[idx]
        return contentType.invoke(item)
    }
}
