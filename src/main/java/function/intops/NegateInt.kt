/*
 * Negates a Number argument after converting it to Int; non-Number arguments make the cast throw.
 */
package function.intops

object NegateInt : (Any?) -> Int {
    override fun invoke(a: Any?): Int = -(a as Number).toInt()
}
