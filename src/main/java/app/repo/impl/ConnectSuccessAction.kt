/*
 * Runs after a successful connect: it installs the message listener, marks the state Complete,
 * then logs.
 */
package app.repo.impl

import app.relay.ConnectState
import com.blankj.utilcode.util.LogUtils

class ConnectSuccessAction(private val repository: MqttConnectManage) : () -> Unit {
    override fun invoke() {
        repository.clientHolder.installMessageListener()
        repository.connectState = ConnectState.Complete
        LogUtils.d("Mqtt管理:[Mqtt连接状态]:连接成功")
    }
}
