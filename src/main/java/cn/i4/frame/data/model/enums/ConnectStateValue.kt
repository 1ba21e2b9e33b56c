/*
 * Pairs a remote ConnectStatus with a remark and a relay error code, and offers boolean checks for
 * five of the statuses.
 */
package cn.i4.frame.data.model.enums

import androidx.annotation.Keep
import remote.status.ConnectStatus
import remote.status.RelayErrorCode

@Keep
data class ConnectStateValue constructor(
    val state: ConnectStatus,
    var remark: String,
    var relayLogErrorCode: Int = RelayErrorCode.Normal.errorCode
) {

    /**
     * Each flag is computed on every read from the immutable state, so it never goes stale.
     */
    val isVerifyAccountError
        get(): Boolean {
            return state == ConnectStatus.VerifyAccountError
        }

    val isVerifySecurityError
        get(): Boolean {
            return state == ConnectStatus.VerifySecurityError
        }

    val isVersionNeedUpdate
        get(): Boolean {
            return state == ConnectStatus.VersionNeedUpdate
        }

    val isVersionNeedUpdateSend
        get(): Boolean {
            return state == ConnectStatus.VersionNeedUpdateSend
        }

    val isShutdownOrReboot
        get(): Boolean {
            return state == ConnectStatus.ShutdownOrReboot
        }
}
