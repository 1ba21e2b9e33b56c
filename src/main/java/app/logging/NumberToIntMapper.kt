/*
 * Converts a numeric argument to Int, truncating; null or non-numbers throw.
 */
package app.logging

internal object NumberToIntMapper : (Any?) -> Int {
    override fun invoke(value: Any?): Int {
        return (value as Number).toInt()
    }
}
