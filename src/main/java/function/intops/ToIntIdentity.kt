/*
 * Returns a Number argument as Int via toInt; any other argument type throws on the cast.
 */
package function.intops

object ToIntIdentity : (Any?) -> Int {
    override fun invoke(a: Any?): Int = (a as Number).toInt()
}
