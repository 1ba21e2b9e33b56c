/*
 * Gates device-control actions on network conditions before they run. One check opens a
 * mobile-data warning dialog instead of proceeding, and the other shows a toast instead of
 * proceeding when the device is offline. In both checks, onPass runs only when the action is let
 * through.
 */
package app.devicecontrol

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.remote.R
import android.content.Context
import android.net.ConnectivityManager
import app.device.MmkvHolder
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import logging.LogCategory
import app.webview.ToastHelper

object NetworkGuard {
    @JvmField
    var defaultLogCategory = LogCategory.Control

    fun checkMobileNetWarn(model: DevicesDetailViewModel, onPass: () -> Unit) {
        val networkInfo = (Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // Only an available mobile connection counts; no network counts
        // as not mobile.
        val isMobileNetwork = networkInfo != null && networkInfo.isAvailable && networkInfo.type == ConnectivityManager.TYPE_MOBILE

        // The warning stays on unless the stored MobileNetWarn flag is false.
        val warnEnabled = MmkvHolder.mmkv.decodeBool("MobileNetWarn", true)
        val shouldWarn = isMobileNetwork && warnEnabled
        // With no stored time, the default 0 makes the gap equal to the current epoch millis, so
        // the first check on mobile data warns.
        val lastWarnTime = MmkvHolder.mmkv.decodeLong("MobileNetWarnTime", 0L)
        val now = System.currentTimeMillis()
        val timeSinceLastWarn = now - lastWarnTime

        // Warn on mobile data at most once every seven days
        if (shouldWarn && timeSinceLastWarn > 7 * 24 * 60 * 60 * 1000) {
            // Seven days is 604,800,000 ms, which fits in an Int. When the dialog is shown, onPass
            // is not called here.
            model.updateState(MobileNetWarnStateUpdater)
        } else {
            onPass()
        }
    }

    fun checkNetworkThen(onPass: () -> Unit) {
        if (NetworkUtils.isConnected()) {
            onPass()
        } else {
            ToastHelper.showToast(R.string.control_not_network_tips)
        }
    }
}
