/*
 * Same conversion: numeric argument to truncated Int; null or non-numbers throw.
 */
package app.logging

internal object NumberToIntMapperAlt : (Any?) -> Int {
    override fun invoke(value: Any?): Int {
        return (value as Number).toInt()
    }
}
