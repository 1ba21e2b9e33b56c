/*
 * Converts a numeric argument to Int, truncating any fraction; a null or non-Number argument
 * throws.
 */
package app.media.album

object IntMapFunction : (Any?) -> Int {
    override fun invoke(it: Any?): Int {
        return (it as Number).toInt()
    }
}
