/*
 * Wraps a flow of MqttInfoBean values so that each value is logged, stored on the
 * MqttConnectManage and on app.helper, and then passed on unchanged. Every collection of this flow
 * collects the upstream through a new MqttInfoMapCollector.
 */
package app.repo.impl

import cn.i4.frame.data.model.MqttInfoBean
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 记录并缓存请求到的 MQTT 信息，再原样发射给下游 */
class ConnectFlow(private val upstream: Flow<MqttInfoBean>,
                  private val manager: MqttConnectManage) : Flow<MqttInfoBean> {

    override suspend fun collect(collector: FlowCollector<MqttInfoBean>) {
        upstream.collect(MqttInfoMapCollector(collector, manager))
    }

    class MqttInfoMapCollector(
        private val collector: FlowCollector<MqttInfoBean>,
        private val manager: MqttConnectManage) : FlowCollector<MqttInfoBean> {

        override suspend fun emit(mqttInfo: MqttInfoBean) {
            LogUtils.d("Mqtt管理:" + "[请求MQTT信息]数据:${mqttInfo}")
            // Both stores are written before the downstream emit, so the collector already sees
            // the new info when it receives it.
            manager.mqttInfo = mqttInfo
            app.helper.mqttInfo = mqttInfo
            collector.emit(mqttInfo)
        }

    }
}
