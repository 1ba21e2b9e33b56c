/*
 * Predicate that matches a gesture entry when its user id equals the given one.
 */
package cn.i4.frame.utils.security

class GestureUserIdFilter(private val userId: Int) :
    (SecurityVerify.GestureMethod) -> Boolean {
    override fun invoke(method: SecurityVerify.GestureMethod): Boolean {
        return method.userId == userId
    }
}
