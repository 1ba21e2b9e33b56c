/*
 * Holds per-connection flags that let each of three events (user password, success, reconnect) run
 * its callback only once while its flag stays set, plus a reconnect counter and a
 * reconnect-complete flag. Each filter method checks its flag, sets it, then calls the callback,
 * so repeated calls do nothing.
 */
package cn.i4.control.model

import androidx.annotation.Keep

@Keep
data class FilterManage(
    var isReceiveUserPassword: Boolean = false,
    var isReceiveSuccess: Boolean = false,
    var isReceiveReconnect: Boolean = false,
    var isReConnectComplete: Boolean = true,
    var reconnectCount: Int = 0
) {

    fun filterReceiveReconnect(onNext: () -> Unit) {
        if (isReceiveReconnect) {
            return
        }
        // The flag is set before onNext runs, so a call to this method made from inside the
        // callback is already filtered out.
        isReceiveReconnect = true
        onNext.invoke()
    }

    fun filterReceiveSuccess(onNext: () -> Unit) {
        if (isReceiveSuccess) {
            return
        }
        isReceiveSuccess = true
        onNext.invoke()
    }

    fun filterReceiveUserPassword(onNext: () -> Unit) {
        if (isReceiveUserPassword) {
            return
        }
        isReceiveUserPassword = true
        onNext.invoke()
    }

    fun calculateCount() {
        reconnectCount++
    }

    fun connectIncomplete() {
        isReConnectComplete = false
    }
}
