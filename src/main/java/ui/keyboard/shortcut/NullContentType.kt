package ui.keyboard.shortcut

/**
 * LazyGrid items 的 contentType：所有条目都返回 null。
 */
object NullContentType : (Any?) -> Any? {
    /**
     * Every item has the same null type, so any item slot can be reused for any other.
     */
    override fun invoke(it: Any?): Any? = null
}
