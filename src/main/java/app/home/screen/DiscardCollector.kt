package app.home.screen

import kotlinx.coroutines.flow.FlowCollector

// Collects values without doing anything with them.
object DiscardCollector : FlowCollector<Unit> {
    /**
     * Empty on purpose, so collecting through it only drives the upstream flow.
     */
    override suspend fun emit(value: Unit) {
    }
}
