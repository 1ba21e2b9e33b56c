/*
 * Passes a value to the wrapped collector only while the manager's connection state is Fail. Other
 * values are dropped, and the state is read again on each emit.
 */
package app.repo.impl

import app.relay.ConnectState
import kotlinx.coroutines.flow.FlowCollector

/** 过滤：仅在连接状态为 Fail 时把值发射给下游 */
class ConnectStateFlow<T>(private val upstream: FlowCollector<T>,
                          private val manager: MqttConnectManage) : FlowCollector<T> {

    override suspend fun emit(model: T) {
        manager.let {
            if (it.connectState == ConnectState.Fail) {
                upstream.emit(model)
            }
        }
    }
}
