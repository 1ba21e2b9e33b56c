/*
 * Turns each Boolean from the source into one logoff API result. The value itself is ignored:
 * loading is shown, the request is sent, and its ResultData is emitted downstream. One request
 * runs per upstream element, so flowOf(true) yields exactly one.
 */
package account.destroy.ui

import app.common.addJsonObject
import app.device.MmkvHolder
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * Map boolean to ResultData<Any>
 *
 * - request api logoff
 */
class MappedResultFlow(
    private val source: Flow<Boolean>,
    private val viewModel: AccountDestroyViewModel,
) : Flow<ResultData<Any>> {
    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        source.collect(
            MappedCollector(collector, viewModel)
        )
    }

    class MappedCollector(
        private val downstream: FlowCollector<ResultData<Any>>,
        private val viewModel: AccountDestroyViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(it: Boolean) { // api request

            // Paired with hideLoading in LogoutAccountCoroutine's onCompletion.
            viewModel.showLoading(null)

            // Sends the saved LoginJSON string, or an empty string if none is stored, along with a
            // fixed reason JSON object and the constant 3828.
            val result = viewModel.userApiService.logoff( // api request
                MmkvHolder.mmkv.getString("LoginJSON", null) ?: "",
                addJsonObject("reason" to "android端账号注销").toString(),
                3828
            )

            downstream.emit(result)
        }
    }
}
