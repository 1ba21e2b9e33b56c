package network.wol

/**
 * desc: 按目标机MAC地址发送WOL魔法包的WolSender
 */
class MacWolSender(

    // 目标机MAC地址
    val macAddress: String,
) : WolSender() {

    // 目标机IP
    var targetIp: String? = null

    // target端口
    var port = 9090
}
