/*
 * Holds a client verification result, with a default for every field, and turns its integer codes
 * into boolean checks.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class RemoteClientVerify(
    val code: Int = 0, //0代表可用 1代表被禁了
    val msg: String = "",
    val clientLatestVersion: ClientLatestVersion = ClientLatestVersion(),
    val clientRelayserverLogSwitch: Int = 0 //  relayserver 日志上传开关；1 开启，0 或其他 关闭
) {

    /**
     * 0代表可用
     */
    fun available(): Boolean {
        return code == 0
    }

    /**
     * Only code 1 counts as disabled, so a code other than 0 or 1 is neither available nor
     * disabled.
     */
    fun disabled(): Boolean {
        return code == 1
    }

    fun relayLogUploadSwitch(): Boolean {
        return clientRelayserverLogSwitch == 1
    }
}
