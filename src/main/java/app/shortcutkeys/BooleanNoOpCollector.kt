/*
 * Collects Boolean flow values and discards each one, so collecting only runs the flow.
 */
package app.shortcutkeys

import kotlinx.coroutines.flow.FlowCollector

object BooleanNoOpCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {}
}
