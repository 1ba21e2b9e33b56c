/*
 * Supplies the DefaultHandler for a priority index, creating it on first request through Kotlin's
 * synchronized lazy.
 */
package app.priority

import app.handler.DefaultHandler

internal object PriorityConverter {

    private val priorityLazy = lazy { DefaultHandler() }

    // Every index shares the same lazily created instance
    fun toPriority(index: Int): DefaultHandler {
        return priorityLazy.value;
    }

}
