/*
 * Collector decorator that passes a result to the wrapped collector only when its code is zero.
 * Every other result is discarded.
 */
package account.destroy.ui

import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 结果数据过滤流
 */
class ResultFilterFlow(
    private val upstream: FlowCollector<ResultData<Any>>
) : FlowCollector<ResultData<Any>> {
    override suspend fun emit(value: ResultData<Any>) {
        if (value.code == 0) {
            upstream.emit(value)
        }
    }
}
