/*
 * Forwards each non-null login info row to the next collector and silently drops null values.
 */
package app.fingerprint

import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.flow.FlowCollector

class LoginInfoNonNullFilter(
  val loginInfoUserIdMapper: FlowCollector<LoginInfoTable>
) : FlowCollector<LoginInfoTable?> {
  override suspend fun emit(value: LoginInfoTable?) {
    value?.let { loginInfoUserIdMapper.emit(it) }
  }

}
