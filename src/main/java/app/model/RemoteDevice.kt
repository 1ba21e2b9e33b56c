package app.model

import cn.i4.frame.data.model.DeviceInfo
import java.io.Serializable

/**
 * 远程设备信息
 */
class RemoteDevice(
    var id: Int,
    val macAddress: String,//设备的mac地址
    val deviceName: String,//设备的名字
    val privateIP: String,//内网ip
    val publicIP: String,//外网ip
    val connectionCode: String,//连接远程设备的验证码
    val startTime: Long,//startup time 启动时间
    val addTime: Long,//add time 添加时间
    var lastConnectTime: Long,//last connect time 最后连接时间
    val remark: String,//备注
    val systemOsVer: String,//os版本信息
    val is64bit: Int,//是否64位
    val cpuInfo: String,
    val graphicsInfo: String,
    val netCardInfo: String,
    val memoryInfo: String,
    val screenInfo: String,
    val online: Int?,//在线状态
    val bind: Int?,//绑定状态
    val clientId: String?,
    val lastLoginIp: String,//最后登录的ip
    val lastLoginTime: Long,//最后登录的时间
    val preLoginIp: String,//上一次登录的ip
    val preLoginTime: Long,//上一次登录的时间
    val userId: Int//用户id
) : Serializable

/** [DeviceInfo] as a row of the recent devices (lately_device) of the user [userId]; the row's id comes from the table. */
fun DeviceInfo.toDeviceInfoEntity(userId: Int) = RemoteDevice(
    0, macAddress, deviceName, privateIP, publicIP, connectionCode, startTime, addTime, lastConnectTime, remark, systemOsVer,
    is64bit, cpuInfo, graphicsInfo, netCardInfo, memoryInfo, screenInfo, online, bind, clientId, lastLoginIp, lastLoginTime,
    preLoginIp, preLoginTime, userId
)
