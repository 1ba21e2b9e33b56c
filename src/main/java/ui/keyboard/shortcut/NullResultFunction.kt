package ui.keyboard.shortcut

// Content type used for every grid item: always null.
object NullResultFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
