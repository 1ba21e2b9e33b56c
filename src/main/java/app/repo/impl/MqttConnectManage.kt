/*
 * Obtains MQTT connection info and connects the shared MqttManager client with it. getConfig
 * chains the device-code JSON through RequestConnectInfoFlow, a ParseRequestContinuation flow and
 * ConnectFlow. loadConfig uses cached mqttInfo when non-null, otherwise that chain, and collects
 * through ConnectStateFlow into MqttConnectCollector. The collector marks Connecting and launches
 * detectConnectState, then reuses a connected client or builds a new one, with success and failure
 * callbacks bound to this manager.
 */
package app.repo.impl

import app.common.runSafely
import app.dao.LoginInfoDao
import app.helper.getLocalDeviceCode
import app.helper.launchBlock
import app.net.api.RemoteApi
import app.payload.buildCodeJson
import app.relay.ConnectState
import app.repo.ConfigApi
import app.repo.RelayChannel
import cn.i4.frame.data.model.MqttInfoBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.flow.FlowCollector
import mqtt.ConnectServiceAction
import mqtt.MqttManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions

/**
 * 管理 MQTT 连接：申请连接信息与发起连接。
 */
class MqttConnectManage(
    val remoteApi: RemoteApi,
    val dataStore: LoginInfoDao,
    val clientHolder: RelayChannel
) : ConfigApi {

    /**
     * Cached connection info; when non-null, loadConfig connects with it without requesting new
     * info.
     */
    var mqttInfo: MqttInfoBean? = null
    /**
     * Starts at Fail; each emit sets Connecting, and SetFailedStateAction returns it to Fail.
     */
    var connectState: ConnectState = ConnectState.Fail

    override fun getConfig(): ConnectFlow {
        LogUtils.d("Mqtt管理:[请求MQTT信息]开始请求")
        val json = buildCodeJson(getLocalDeviceCode())
        val sourceFlow = flowOf(json)
        val flow = RequestConnectInfoFlow(sourceFlow, this)
        // The flow builder is cold, so nothing is requested until the returned ConnectFlow is
        // collected.
        val fallbackFlow = flow { ParseRequestContinuation(flow, true, true, true).invoke(this) }
        return ConnectFlow(fallbackFlow, this)
    }

    override suspend fun loadConfig() {
        val cached = mqttInfo
        val sourceFlow: Flow<MqttInfoBean> = if (cached != null) flowOf(cached) else getConfig()
        sourceFlow.collect(ConnectStateFlow(MqttConnectCollector(this), this))
    }

    /**
     * 负责真正发起 MQTT 连接的收集器。
     */
    class MqttConnectCollector(private val manager: MqttConnectManage) : FlowCollector<MqttInfoBean?> {
        /**
         * A null value still sets Connecting and starts state detection, but no connection is
         * attempted.
         */
        override suspend fun emit(value: MqttInfoBean?) {
            LogUtils.d("Mqtt管理:[Mqtt连接状态]:开始连接")
            manager.connectState = ConnectState.Connecting
            launchBlock(block = { DetectConnectStateContinuation(manager).detectConnectState() })
            value?.let { info ->
                val onFailAction = SetFailedStateAction(manager)
                val onSuccessAction = ConnectSuccessAction(manager)
                val cleanSession = info.cleanSession
                val host = info.endPoint
                val port = info.port
                val clientId = info.clientId
                val username = info.username
                val password = info.password
                val currentClient = MqttManager.client
                // A client that is already connected is kept and only the success action runs;
                // otherwise it is replaced.
                if (currentClient?.isConnected == true) {
                    onSuccessAction.invoke()
                } else {
                    MqttManager.client = MqttAndroidClient(Utils.getApp(), "ssl://$host:$port", clientId)
                    val options = MqttConnectOptions().apply {
                        maxInflight = 3000
                        keepAliveInterval = 60
                        isAutomaticReconnect = true
                        maxReconnectDelay = 3000
                        isCleanSession = cleanSession
                        userName = username
                        this.password = password.toCharArray().clone()
                    }
                    runSafely(ConnectServiceAction(options, onSuccessAction, onFailAction))
                }
            }
        }
    }
}
