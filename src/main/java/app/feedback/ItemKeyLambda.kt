/*
 * Maps every list index to a null content type; an out-of-range index makes items[index] throw.
 */
package app.feedback

/**
 * 列表项的 contentType：读取对应项，类型统一为 null。
 */
internal class ItemKeyLambda(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
