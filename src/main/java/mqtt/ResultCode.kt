/*
 * Result codes; Success is 0, the other two are nonzero.
 */
package mqtt

enum class ResultCode(val code: Int) {
    SendUserAndPassword(20000),
    ShakeHandsError(19999),
    Success(0),
}
