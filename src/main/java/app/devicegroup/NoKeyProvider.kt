package app.devicegroup

/**
 * 常に null を返します
 */
object NoKeyProvider : (Any?) -> Any? {
    /**
     * Any item maps to null, whatever its value.
     */
    override fun invoke(item: Any?) = null
}
