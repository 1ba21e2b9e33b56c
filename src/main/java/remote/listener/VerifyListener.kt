/*
 * Verification callbacks: reset, connecting, connect by device name, destroy and a suspend save of
 * VerifyInfo.
 */
package remote.listener

import cn.i4.frame.data.model.VerifyInfo

interface VerifyListener {
    fun onDestroy()
    fun onReset()
    fun onConnecting()
    fun connect(deviceName: String, fromLocal: Boolean)
    suspend fun saveVerifyInfo(verifyInfo: VerifyInfo)
}
