/*
 * Relay message kinds grouped by hundreds; a request and its result usually take consecutive
 * codes, such as 100 and 101.
 */
package mqtt

enum class RelayMsgType(val code: Int) {
    ConnectionMsgStartRelayService(100),
    ConnectionMsgStartRelayServiceResult(101),
    DeviceInfoMsgSendUserNameAndPassword(200),
    ConnectComplete(201),
    ReconnectRelayService(300),
    ReconnectRelayServiceReply(301),
    UpdateMachineInfo(400),
    UpdateMachineInfoResult(401),
    GetMainExeState(500),
    GetMainExeStateResult(501),
    GetMainExeStateFormType(502),
    GetMainExeStateFormTypeResult(503),

    /**
     * The 600 codes are single commands with no paired result code.
     */
    OneKeyUpdate(600),//一键更新
    OneKeyLockScreen(601),//一键锁屏
    OneKeyStartup(602),//一键开机
    PrivacyScreen(603),//隐私屏幕
}
