/*
 * Single-slot holder; each set replaces the previous value.
 */
package app.util

/** A value that a gesture callback sets and a running loop reads; null until first set. */
class StreamService<T> {
    @JvmField
    var element: T? = null
}
