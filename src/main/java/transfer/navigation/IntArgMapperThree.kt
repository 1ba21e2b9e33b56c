/*
 * Converts raw to Int by truncation, so 2.9 gives 2; null throws.
 */
package transfer.navigation

object IntArgMapperThree : (Any?) -> Int {
    override fun invoke(raw: Any?): Int = (raw as Number).toInt()
}
