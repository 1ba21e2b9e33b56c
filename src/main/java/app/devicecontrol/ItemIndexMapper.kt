/*
 * Maps a numeric position to the content type of the item stored at that position.
 */
package app.devicecontrol

class ItemIndexMapper(
    private val items: List<Any?>,
    private val contentType: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A non-Number argument fails the cast, and an out-of-range index throws from the list.
        val index = (p1 as Number).toInt()
        return contentType.invoke(items[index])
    }
}
