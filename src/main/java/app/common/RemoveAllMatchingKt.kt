/*
 * Filters a mutable list in place.
 */
package app.common

/** Removes every element of [list] that [predicate] matches (typed form of the Any? one). */
fun <T> removeAllMatching(list: MutableList<T>, predicate: (T) -> Boolean) {
    // Removing through the iterator lets the list change during the walk without a
    // ConcurrentModificationException.
    val it = list.iterator()
    while (it.hasNext()) {
        if (predicate(it.next())) it.remove()
    }
}
