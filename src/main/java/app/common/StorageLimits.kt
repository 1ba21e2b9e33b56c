/*
 * Process-wide mutable limits; both stay zero until something assigns them.
 */
package app.common

object StorageLimits {
    /**最大存储数量*/
    var maxCount = 0

    /**最大存储*/
    var maxBytes = 0L
}
