package app.repo.impl

import app.common.runSafely
import app.dao.LoginInfoDao
import app.helper.getLocalDeviceCode
import app.helper.launchBlock
import app.net.api.RemoteApi
import app.payload.JsonPayloads
import app.relay.ConnectState
import app.repo.ConfigApi
import app.repo.RelayChannel
import cn.i4.frame.data.model.MqttInfoBean
import com.blankj.utilcode.util.OooO0OO_2
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.flow.FlowCollector
import mqtt.ConnectServiceAction
import mqtt.MqttManager
import o0O0oOo.o0000O00_2
import o0O0oOo.o00_2
import o0OO00o.o0OoOo0_2

/**
 * 管理 MQTT 连接：申请连接信息与发起连接。
 */
class MqttConnectManage(
    val remoteApi: RemoteApi,
    val dataStore: LoginInfoDao,
    val clientHolder: RelayChannel
) : ConfigApi {

    var mqttInfo: MqttInfoBean? = null
    var connectState: ConnectState = ConnectState.Fail

    override fun getConfig(): DeviceDetailType {
        OooO0OO_2.OooO00o("Mqtt管理:[请求MQTT信息]开始请求")
        val json = JsonPayloads.buildCodeJson(getLocalDeviceCode())
        val sourceFlow = o0000O00_2(json)
        val flow = MqttConfigFlow(sourceFlow, this)
        val deferred = DerivedState(flow, true, true, true, null)
        val fallbackFlow = o00_2(deferred)
        return DeviceDetailType(fallbackFlow, this)
    }

    override suspend fun loadConfig() {
        val cached = mqttInfo
        // Cached connection info skips the network request; without it, getConfig supplies a flow
        // that fetches it.
        val sourceFlow = if (cached != null) o0000O00_2(cached) else getConfig()
        sourceFlow.collect(MqttResultCollector(MqttConnectCollector(this), this))
    }

    /**
     * 负责真正发起 MQTT 连接的收集器。
     */
    class MqttConnectCollector(private val manager: MqttConnectManage) : FlowCollector<MqttInfoBean?> {
        override suspend fun emit(value: MqttInfoBean?) {
            OooO0OO_2.OooO00o("Mqtt管理:[Mqtt连接状态]:开始连接")
            // The state becomes Connecting before the null check, so a null value leaves it
            // Connecting with no connect attempt.
            manager.connectState = ConnectState.Connecting
            // The state detector is launched before any connect attempt, so it runs whether or not
            // the attempt starts.
            launchBlock(continuation = DetectConnectStateContinuation(manager))
            value?.let { info ->
                val onFailAction = SetFailedStateAction(manager)
                val onSuccessAction = ConnectSuccessAction(manager)
                val cleanSession = info.cleanSession
                val host = info.endPoint
                val port = info.port
                val clientId = info.clientId
                val username = info.username
                val password = info.password
                val currentClient = MqttManager.getClient()
                // If the existing client passes this check, the success action runs directly, and
                // no new client or options are built.
                if (currentClient?.OooO0Oo() == true) {
                    onSuccessAction.invoke()
                } else {
                    MqttManager.setClient(oo0OOoo.OooO00o_2(Utils.getApp(), "ssl://$host:$port", clientId))
                    val options = o0OoOo0_2().apply {
                        OooO0o0 = 3000
                        OooO00o = 60
                        OooO0oO_2 = true
                        OooO0oo = 3000
                        OooO0Oo = cleanSession
                        OooO0O0 = username
                        // The options hold their own copy of the password characters, not the
                        // array returned by toCharArray.
                        OooO0OO = password.toCharArray().clone()
                    }
                    // The outcome is reported only through the success and failure actions, which
                    // set the state; no result is returned here.
                    ConnectServiceAction(options, onSuccessAction, onFailAction).runSafely()
                }
            }
        }
    }
}
