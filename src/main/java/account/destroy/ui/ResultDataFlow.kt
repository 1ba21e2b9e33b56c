/*
 * Wraps an upstream flow and forwards only results whose code is zero. Other results are dropped
 * silently, so downstream collectors see only successes.
 */
package account.destroy.ui

import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 结果数据流
 */
class ResultDataFlow(
    private val upstream: Flow<ResultData<Any>>
) : Flow<ResultData<Any>> {
    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(
            FilteredCollector(collector)
        )
    }

    class FilteredCollector(
        private val downstream: FlowCollector<ResultData<Any>>
    ) : FlowCollector<Any?> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: Any?) {
            // The cast narrows value for the lines below. A value that is not a ResultData would
            // throw ClassCastException here.
            value as ResultData<Any>
            if (value.code == 0) {
                downstream.emit(value)
            }
        }
    }
}
