/*
 * Narrows the items of a CaseWhileFlow to ResultData values with code 0, drops all others, and
 * re-exposes them as a flow of ResultData.
 */
package app.setting.repo

import app.flow.CaseWhileFlow
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingResultFilterFlow(
    private val upstream: CaseWhileFlow<*>
) : Flow<ResultData<Any>> {

    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(SettingResultFilterCollector(collector))
    }

    class SettingResultFilterCollector(
        private val downstream: FlowCollector<ResultData<Any>>
    ) : FlowCollector<Any?> {

        // Only successful results (code 0) are passed on.
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(what: Any?) {
            // The cast checks only the ResultData class, not its type argument. Any other item
            // type throws here.
            what as ResultData<Any>
            if (what.code == 0) {
                downstream.emit(what)
            }
        }
    }
}
