/*
 * Passes on only non-null values, cast as LoginInfoTable, to the downstream collector and drops
 * nulls.
 */
package app.repo.impl

import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.flow.FlowCollector

class LoginInfoFilter<T>(private val downstream: FlowCollector<T?>) :
        FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as LoginInfoTable?) != null) {
            downstream.emit(value)
        }
    }
}
