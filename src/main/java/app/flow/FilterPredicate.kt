/*
 * Predicate accepting values equal to the stored filter.
 */
package app.flow

internal class FilterPredicate(
    private val filter: Any?
) : Function1<Any?, Boolean> {

    override fun invoke(value: Any?): Boolean {
        // A null filter matches only null.
        return value == filter
    }
}
