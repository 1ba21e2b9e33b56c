/*
 * Forwards a user info list downstream only when it is non-null and non-empty; null or empty lists
 * are dropped.
 */
package app.fingerprint

import cn.i4.frame.data.database.tab.UserInfoTable
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFilter(
    val userInfoListStateCollector: FlowCollector<List<UserInfoTable>?>
) : FlowCollector<List<UserInfoTable>?> {
    override suspend fun emit(value: List<UserInfoTable>?) {
        value?.takeIf { it.isNotEmpty() }?.let { userInforList ->
            userInfoListStateCollector.emit(userInforList)
        }
    }

}
