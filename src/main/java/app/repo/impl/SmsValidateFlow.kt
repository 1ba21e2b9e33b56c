/*
 * Wraps a CaseWhileFlow so that each collection sends upstream results through SmsValidateFilter
 * before they reach the downstream collector. Rejected results are dropped with no error and no
 * toast.
 */
package app.repo.impl

import app.flow.CaseWhileFlow
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmsValidateFlow(private val source : CaseWhileFlow<ResultData<*>>) : Flow<ResultData<*>> {
    override suspend fun collect(collector: FlowCollector<ResultData<*>>) {
        // Each collect call builds a new filter, so separate collections share no state.
        source.collect(SmsValidateFilter(collector))
    }

    // Forwards only results whose code is 0
    class SmsValidateFilter(private val collector: FlowCollector<ResultData<*>>) : FlowCollector<ResultData<*>> {
        override suspend fun emit(value: ResultData<*>) = value.run {
            if (code == 0) {
                collector.emit(this)
            }
        }
    }
}
