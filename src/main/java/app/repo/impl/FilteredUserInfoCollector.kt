/*
 * Forwards each emitted value to the wrapped collector only when it is non-null; any non-null
 * value that is not a LoginInfoTable fails the cast.
 */
package app.repo.impl

import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.flow.FlowCollector

class FilteredUserInfoCollector<T>(
    val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // 只向下游传递非空的登录信息
        if ((value as LoginInfoTable?) != null) {
            upstream.emit(value)
        }
    }
}
