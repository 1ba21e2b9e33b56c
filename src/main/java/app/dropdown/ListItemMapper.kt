/*
 * Turns an index into contentType applied to that list item; bad indices throw.
 */
package app.dropdown

class ListItemMapper(
    val items: List<Any?>,
    val contentType: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
