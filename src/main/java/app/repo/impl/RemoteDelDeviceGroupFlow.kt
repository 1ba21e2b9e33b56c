/*
 * Exposes a caseWhile flow of delete results as a plain flow that emits only results whose code is
 * zero, using the nested RemoteDelFilter collector.
 */
package app.repo.impl

import app.flow.CaseWhileFlow
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteDelDeviceGroupFlow(private val flow: CaseWhileFlow<ResultData<Any>>) : Flow<ResultData<Any>?> {

    override suspend fun collect(collector: FlowCollector<ResultData<Any>?>) = flow.collect(RemoteDelFilter(collector))

    class RemoteDelFilter<T>(private val downstream: FlowCollector<T?>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each value is cast to ResultData. A nonzero code is dropped, and nothing is emitted
            // downstream for it.
            if ((value as ResultData<*>).code == 0) {
                downstream.emit(value)
            }
        }
    }
}
