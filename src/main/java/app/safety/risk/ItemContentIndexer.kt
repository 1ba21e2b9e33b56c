/*
 * Maps an index to NullItemValue applied to that item, so the result is null.
 */
package app.safety.risk

class ItemContentIndexer(
    private val items: List<Any?>,
    private val contentType: NullItemValue
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // A non-Number index throws here, toInt turns 2.7 into 2, and an out-of-range index throws
        // before contentType runs.
        return (index as Number).toInt().let { contentType(items[it]) }
    }
}
