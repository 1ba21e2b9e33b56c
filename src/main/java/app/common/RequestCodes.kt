/*
 * Holds a single shared counter for activity-result request codes.
 */
package app.common

/** Request codes for activity results started through ResultFragment; each start takes the next. */
object RequestCodes {
    /**
     * JvmField exposes a plain static field to Java callers.
     */
    @JvmField
    var nextCode: Int = 1
}
