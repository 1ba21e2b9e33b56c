/*
 * Casts the argument to Number and returns toInt, truncating toward zero, so 2.9 gives 2.
 */
package function.intops

object ToInt : (Any?) -> Int {
    override fun invoke(a: Any?): Int = (a as Number).toInt()
}
