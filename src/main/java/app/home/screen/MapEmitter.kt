package app.home.screen

import kotlinx.coroutines.flow.FlowCollector

// Maps every numeric value to Unit before passing it downstream.
public class MapEmitter<T>(
    private val `$this_map`: FlowCollector<Unit>
) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        (value as Number).toInt()
        `$this_map`.emit(Unit)
    }
}
