/*
 * Wraps a CaseWhileFlow of results so that collecting it passes on only results whose code is
 * zero. Every other result is dropped silently.
 */
package app.repo.impl

import app.flow.CaseWhileFlow
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceGroupFilterFlow(
    private val upstream: CaseWhileFlow<ResultData<Any>>
) : Flow<ResultData<Any>> {

    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(
            UpdateDeviceGroupFilterCollector(collector)
        )
    }

    class UpdateDeviceGroupFilterCollector<T>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The cast throws if an element is not a ResultData. For example, code 0 is emitted,
            // while code 1 or -1 is skipped.
            if ((value as ResultData<*>).code == 0) {
                downstream.emit(value)
            }
        }
    }
}
