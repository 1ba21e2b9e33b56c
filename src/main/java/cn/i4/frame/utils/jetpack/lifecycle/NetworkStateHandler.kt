/*
 * Posts a NetworkChange event. A null or non-Boolean argument makes the cast throw.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import helper.postEvent

/**
 * 网络连接状态处理
 */
object NetworkStateHandler : (Any?) -> Unit {

    override fun invoke(connected: Any?) {
        postEvent("NetworkChange" to (connected as Boolean))
    }

}
