package remote.status

/**
 * 服务中断的错误码
 */
enum class RelayErrorCode(val errorCode:Int){
    // 0:正常
    Normal(0),

    // -1:Token 为空，登录失败
    LoginErrorTokenNull(-1),

    // -2:启动失败
    StartError(-2),

    // -3:断开远程连接
    DisconnectRelay(-3),

    // -4:服务端关闭连接 Relay
    ServerSideRelayError(-4),

    // -999:其它断开连接错误
    OtherDisconnectErrors(-999),

    //主动断开
    ActiveDisconnection(1)
}
