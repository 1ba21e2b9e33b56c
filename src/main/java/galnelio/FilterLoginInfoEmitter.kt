/*
 * Wraps a collector and passes on only LoginInfoTable values; null and values of other types are
 * dropped.
 */
package galnelio

import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.flow.FlowCollector

class FilterLoginInfoEmitter<T>(val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as? LoginInfoTable) != null) {
            upstream.emit(value)
        }
    }
}
