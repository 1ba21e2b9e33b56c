/*
 * Turns a per-item content-type function into the index-based form that lazy grids take.
 */
package app.shortcut.keys

/**按索引取项目的内容类型*/
internal fun IndexedItemContent(
    /** 项目*/
    items: List<Any>,
    /**内容类型*/
    contentType: (Any) -> Any?
): (Int) -> Any? {
    return {
            i -> contentType(items[i])
    }
}
