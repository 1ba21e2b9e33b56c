/*
 * Maps an index to NullItemType applied to that item, so the result is null.
 */
package app.safety.risk

class ItemTypeIndexer(
    private val items: List<Any?>,
    private val contentType: NullItemType
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // Casting to Number first lets Int, Long or Double indexes work, and toInt truncates any
        // fraction.
        return (index as Number).toInt().let { contentType(items[it]) }
    }
}
