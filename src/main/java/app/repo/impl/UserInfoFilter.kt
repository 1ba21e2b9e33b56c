/*
 * For a null value, the elvis operator returns Unit without calling the wrapped collector, so the
 * null is skipped rather than forwarded.
 */
package app.repo.impl

import kotlinx.coroutines.flow.FlowCollector

// Forwards only non-null values downstream
class UserInfoFilter<T>(private val source: FlowCollector<T?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) = value?.let { source.emit(it) } ?: Unit
}
