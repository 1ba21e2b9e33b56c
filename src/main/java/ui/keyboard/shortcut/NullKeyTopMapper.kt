package ui.keyboard.shortcut

/**
 * Mapper that ignores its argument and returns null for any input.
 */
object NullKeyTopMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }

}
