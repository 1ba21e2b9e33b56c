/*
 * Failure callback for MqttConnectCollector that resets the manager's connectState to Fail.
 */
package app.repo.impl

import app.relay.ConnectState

class SetFailedStateAction(private val manager: MqttConnectManage) : () -> Unit {

    override fun invoke() {
        manager.connectState = ConnectState.Fail
    }

}
