/*
 * Returns raw truncated to Int; null or non-numeric input throws.
 */
package transfer.navigation

object IntArgMapper : (Any?) -> Int {
    override fun invoke(raw: Any?): Int = (raw as Number).toInt()
}
