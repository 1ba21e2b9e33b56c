/*
 * Drives the controller side of a remote connection. Construction registers an MQTT packet handler
 * bound to this repository on the relay channel. saveVerifyInfo then subscribes to the target
 * device's info and keeps the last device that passes the filters. It submits pairing for that
 * device, and for each relay info received it stores the info and launches the MQTT job.
 * requestDeviceInfo writes deviceInfo and lastUpdate into connectState before the pairing call
 * reads them, and RemoteConnectConfig.isRemoteConnecting gates every device emission.
 */
package app.connect.relay

import app.helper.appVersionCode
import app.helper.getUpdatePriorityForVersion
import app.risk.isUpdateAvailable as isAboveTargetVersion
import app.helper.postConnectEvent
import app.helper.postEvent
import app.helper.updateRemoteState
import app.priority.Priority
import app.relay.ViewTarget
import app.repo.RelayChannel
import app.state.RemoteControlState
import cn.i4.control.model.FilterManage
import cn.i4.control.model.JobManage
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import com.blankj.utilcode.util.LogUtils
import common.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import app.remote.packet.RelayLog
import remote.RemoteConnectConfig
import remote.listener.ConnectionListener
import remote.listener.DeviceRepository
import remote.listener.FilterController
import remote.listener.SessionListener
import remote.listener.VerifyListener
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import remote.status.RemoteCommand
import app.flow.caseWhile

/**
 * 控制端仓库实现。
 * 请求被控设备信息，提交配对请求，收到中继信息后启动 MQTT 消息任务。
 */
class ControllerRepositoryImpl(
    private val api: DeviceRepository,
    val connectState: RemoteControlState,
    val controller: SessionListener,
    val filterManage: FilterController,
    val deviceStore: ConnectionListener,
    private val eventBus: RelayChannel,
) : VerifyListener {

    init {
        // Runs once per instance at construction, so the handler is registered before
        // saveVerifyInfo starts any MQTT job.
        eventBus.relayMessage(
            target = ViewTarget.Controller,
            state = connectState,
            parser = MqttPacketHandler(this)
        )
    }

    /**
     * 远程连接：收集通过筛选的设备信息后提交配对请求，
     * 并在收到中继信息后启动中继服务。
     */
    override suspend fun saveVerifyInfo(verifyInfo: VerifyInfo) {
        filterManage.getFilterManage(true)
        // Must be set before collecting devices, because requestDeviceInfo's first filter drops
        // every emission while this flag is false.
        RemoteConnectConfig.isRemoteConnecting = true

        // 保留设备信息流中最后一个通过筛选的设备
        var device: DeviceInfo? = null
        // Collection runs until the device flow completes; a flow that emits nothing leaves device
        // null.
        requestDeviceInfo(verifyInfo).collect { device = it }

        val current = device
        val relayFlow: Flow<RelayInfo> = if (current != null) {
            EventBus.demoModeEnabled = current.clientPlatform
            // Pairing takes deviceCode from connectState.verifyInfo, not from the parameter, and
            // takes its version fields from connectState.deviceInfo, which the device filter set;
            // missing fields fall back to "1" for the relay version and "" for the protocol
            // version.
            api.submitPairing(
                connectState.verifyInfo.deviceCode,
                connectState.deviceInfo?.version.orEmpty(),
                appVersionCode.toString(),
                connectState.deviceInfo?.relayVersion ?: "1",
                connectState.deviceInfo?.protocolVersion ?: ""
            ) { result ->
                if (result.code != 0) {
                    // Unlike the device request, no code is special-cased here: any non-zero code
                    // posts OtherError with the server message, or ServiceError when the message
                    // is empty.
                    if (result.msg.isNotEmpty()) {
                        postConnectEvent(
                            "TransferConnectState",
                            ConnectStateValue(ConnectStatus.OtherError, result.msg)
                        )
                    } else {
                        val status = ConnectStatus.ServiceError
                        postConnectEvent("TransferConnectState", ConnectStateValue(status, status.remark))
                    }
                }
            }
        } else {
            // With no accepted device the relay flow is empty, so collect returns at once without
            // starting MQTT or calling controller.onStart.
            flowOf()
        }

        relayFlow.collect(
            RemoteConnectFilterCollector(
                upstream = FlowCollector { msg: RelayInfo ->
                    LogUtils.e(
                        "${RelayLog.LogTag.MqttInfo} [远程连接]开始发送Mqtt启动中继服务消息"
                    )
                    val step = ConnectProgress.SafetyVerification
                    postEvent(Pair("ConnectingStepState", ConnectStepStateValue(step, step.remark)))
                    // Assigned before startMqttMessage, so connectState already holds this relay
                    // info when the MQTT job is launched.
                    connectState.relayInfo = msg

                    startMqttMessage(autoConnect = true)
                    controller.onStart()
                }
            )
        )
    }

    override fun onReset() {
        controller.onReady()
    }

    override fun connect(status: String, value: Boolean) {
        controller.onStatusChanged(status, value)
    }

    fun getFilterManage(): FilterManage {
        return filterManage.getFilterManage(false)
    }

    private fun startMqttMessage(autoConnect: Boolean) {
        // The timeout check is built with this repository and invoked with the receiver that
        // launchMqttMessage gives the block.
        JobManage.launchMqttMessage {
            MqttTimeoutCheck(autoConnect, this@ControllerRepositoryImpl)(this)
        }
    }

    override fun onConnecting() {
        controller.onStop()
    }

    /**
     * 请求被控设备信息，仅放行在线且版本无需更新的设备；
     * 本次操作为版本更新时，需更新的设备也放行。
     */
    suspend fun requestDeviceInfo(verifyInfo: VerifyInfo?): Flow<DeviceInfo> {
        // A non-zero code of 2 posts NotExist; any other non-zero code posts OtherError with the
        // message, or ServiceError when the message is empty; code 0 posts nothing.
        return api.subscribeDevice(connectState.verifyInfo.deviceCode) { result ->
            if (result.code != 0) {
                if (result.code == 2) {
                    val status = ConnectStatus.NotExist
                    postConnectEvent("TransferConnectState", ConnectStateValue(status, status.remark))
                } else if (result.msg.isNotEmpty()) {
                    postConnectEvent(
                        "TransferConnectState",
                        ConnectStateValue(ConnectStatus.OtherError, result.msg)
                    )
                } else {
                    val status = ConnectStatus.ServiceError
                    postConnectEvent("TransferConnectState", ConnectStateValue(status, status.remark))
                }
            }
        }
            .filter { device ->
                connectState.lastUpdate = System.currentTimeMillis()
                // lastUpdate and the remote state are refreshed for every emission, even ones the
                // isRemoteConnecting check then drops.
                updateRemoteState(connectState, deviceInfo = device)
                RemoteConnectConfig.isRemoteConnecting
            }
            .caseWhile(
                { online == 0 },
                { _ ->
                    val status = ConnectStatus.NotOnline
                    postEvent(Pair("TransferConnectState", ConnectStateValue(status, status.remark)))
                }
            )
            .filter { it.online == 1 }
            .filter { device ->
                connectState.deviceInfo = device
                // A device needs updating when its version is above the target or its protocol
                // priority is anything but Normal or NoCompulsion; for example, a Normal-priority
                // device whose version is not above the target passes with no event.
                val needUpdate = isAboveTargetVersion(device.version) ||
                    getUpdatePriorityForVersion(device.protocolVersion).let {
                        it != Priority.Normal && it != Priority.NoCompulsion
                    }
                if (needUpdate) {
                    if (connectState.verifyInfo.operate != RemoteCommand.VersionUpdate) {
                        val status = ConnectStatus.VersionNeedUpdate
                        postConnectEvent("TransferConnectState", ConnectStateValue(status, status.remark))
                    }
                }
                // A device needing an update passes only when the passed verifyInfo's operate is
                // VersionUpdate, so a null verifyInfo admits only devices needing none; the
                // warning above checks connectState.verifyInfo instead.
                !needUpdate || verifyInfo?.operate == RemoteCommand.VersionUpdate
            }
    }

    override fun onDestroy() {
        // Delegates to JobManage, the same object through which startMqttMessage launched the MQTT
        // job.
        JobManage.onDestroy()
    }
}
