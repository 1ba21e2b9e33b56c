/*
 * Same conversion as IntArgMapper: cast to Number, then truncate; non-numbers throw.
 */
package transfer.navigation

object IntArgMapperTwo : (Any?) -> Int {
    override fun invoke(raw: Any?): Int = (raw as Number).toInt()
}
