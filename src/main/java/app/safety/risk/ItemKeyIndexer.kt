/*
 * Maps an index to NullItemKey applied to that item, so the result is null.
 */
package app.safety.risk

class ItemKeyIndexer(
    private val items: List<Any?>,
    private val contentType: NullItemKey
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // A non-Number index throws ClassCastException, and an index outside items throws before
        // contentType is called.
        return (index as Number).toInt().let { contentType(items[it]) }
    }
}
