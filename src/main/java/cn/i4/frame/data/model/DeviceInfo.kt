/*
 * Carries the detailed record of one device for Gson mapping and Java serialization. Most fields
 * are strings or numbers that default to empty or zero. A few, such as online, bind and the group
 * fields, are nullable, so a missing value stays distinct from zero. getCurrentGroupName turns the
 * group fields into display text and falls back to string resources when no name is set.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

import cn.i4.remote.R

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.util.StringResolver

/**
 *@描述 设备信息
 */
@Keep
class DeviceInfo : Serializable {
    var id: String = ""                     // 设备唯一id
    var macAddress: String = ""             // 设备mac地址
    var deviceName = ""                     // 设备名称
    var privateIP: String = ""
    var publicIP: String = ""
    var connectionCode: String = ""         // 连接代码
    var mqttClientId: String = ""
    var startTime: Long = 0L
    var addTime: Long = 0L                  // 创建时间(戳)
    var lastConnectTime: Long = 0           //客户端最后连接时间
    var remark: String = ""
    var systemOsVer: String = ""            // 操作系统版本
    var is64bit: Int = 0                    // 是否是64位
    var cpuInfo: String = ""                //cpu信息
    var baseBoardInfo: String = ""          //主板信息
    var clientPlatform: Int = 0             // 客户端平台
    var hardDiskInfo: String = ""           //硬盘信息
    var graphicsInfo: String = ""           //显卡信息
    var netCardInfo: String = ""            //网卡信息
    var memoryInfo: String = ""             //内存信息
    var screenInfo: String = ""             //显示器/屏幕 信息
    var online: Int? = null                   // 在线状态
    var bind: Int? = null                     // 是否绑定
    var clientId: String? = null            // 终端Id
    var lastLoginIp: String = ""            // 最近登录ip
    var lastLoginTime = 0L                  // 最近登录上线时间
    var preLoginIp: String = ""             // 上次登录ip
    var preLoginTime = 0L                   // 上次登录时间
    var version: String = ""                // 版本号
    var protocolVersion: String? = null         // 协议版本
    var relayVersion: String? = null            // 中继版本
    var groupId: Int? = null                   // 设备分组id
    var groupName: String? = null               // 分组名
    var groupSort: Int? = null                 // 分组排序号
    /**
     * Gson reads and writes this field under the JSON key ClientSafetyReport rather than the
     * property name; the toString below leaves it out.
     */
    @SerializedName("ClientSafetyReport")
    var clientSafetyReport: ClientSafetyReport? = null
    override fun toString(): String {
        return "DeviceInfo(id='$id', macAddress='$macAddress', deviceName='$deviceName', privateIP='$privateIP', publicIP='$publicIP', connectionCode='$connectionCode', mqttClientId='$mqttClientId', startTime=$startTime, addTime=$addTime, lastConnectTime=$lastConnectTime, remark='$remark', systemOsVer='$systemOsVer', is64bit=$is64bit, cpuInfo='$cpuInfo', baseBoardInfo='$baseBoardInfo', clientPlatform=$clientPlatform, hardDiskInfo='$hardDiskInfo', graphicsInfo='$graphicsInfo', netCardInfo='$netCardInfo', memoryInfo='$memoryInfo', screenInfo='$screenInfo', online=$online, bind=$bind, clientId=$clientId, lastLoginIp='$lastLoginIp', lastLoginTime=$lastLoginTime, preLoginIp='$preLoginIp', preLoginTime=$preLoginTime, version='$version', protocolVersion=$protocolVersion, relayVersion=$relayVersion, groupId=$groupId, groupName=$groupName, groupSort=$groupSort)"
    }
    //获取分组名
    fun getCurrentGroupName(): String {
        // isNullOrEmpty treats a null name and an empty name alike, so both fall back to a
        // resource string chosen by groupId.
        return if (groupName.isNullOrEmpty()) {
            // A missing or zero groupId picks public_all, and any other id picks public_unnamed.
            // Example: groupName "" with groupId null or 0 gives public_all, and with groupId 5
            // gives public_unnamed.
            if (groupId==null || groupId == 0) StringResolver.getString(R.string.public_all, null) else StringResolver.getString(R.string.public_unnamed, null)
        } else {
            // groupName is a mutable property, so Kotlin cannot smart-cast it to non-null after
            // the check; the elvis gives the String type, and a name such as "Office" is returned
            // unchanged.
            groupName ?: ""
        }
    }
}
