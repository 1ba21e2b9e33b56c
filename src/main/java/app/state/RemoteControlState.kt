/*
 * Mutable state for one remote control session: relay, device and verify info, update time,
 * details and status text.
 */
package app.state

import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.data.model.RemoteDetailsData
import cn.i4.frame.data.model.VerifyInfo

class RemoteControlState {
    /**
     * 中继信息
     */
    var relayInfo: RelayInfo? = null
    /**
     * 设备信息
     */
    var deviceInfo: DeviceInfo? = null
    /**
     * 上次更新时间
     */
    var lastUpdate = 0L
    /**
     * 校验信息
     */
    var verifyInfo = VerifyInfo()
    /**
     * 远程参数
     */
    private val remoteDetailsLazy = lazy { RemoteDetailsData() }
    /**
     * The details object is built on first read, and the same instance is returned afterwards.
     */
    val remoteDetails: RemoteDetailsData by remoteDetailsLazy
    /**
     * 状态文字
     */
    var statusText = ""
}
