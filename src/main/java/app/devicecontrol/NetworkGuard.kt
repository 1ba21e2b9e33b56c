package app.devicecontrol

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.NetworkUtils
import logging.LogCategory
import settings.AppSettings
import app.webview.ToastHelper

object NetworkGuard {
    @JvmField
    var defaultLogCategory = LogCategory.Control

    fun checkMobileNetWarn(model: DevicesDetailViewModel, onPass: () -> Unit) {
        val networkInfo = NetworkUtils.OooO00o()
        // Type 0 is the mobile connection type in the platform's network info; no network counts
        // as not mobile.
        val isMobileNetwork = networkInfo != null && networkInfo.isAvailable && networkInfo.type == 0

        val warnEnabled = AppSettings.getInstance().getBoolean("MobileNetWarn", true)
        val shouldWarn = isMobileNetwork && warnEnabled
        val lastWarnTime = AppSettings.getInstance().getMobileNetWarnTime()
        val now = System.currentTimeMillis()
        val timeSinceLastWarn = now - lastWarnTime

        // Warn on mobile data at most once every seven days
        if (shouldWarn && timeSinceLastWarn > 7 * 24 * 60 * 60 * 1000) {
            // The warning replaces the action here; onPass is not called on this path.
            model.updateState(MobileNetWarnStateUpdater)
        } else {
            // Wi-Fi, a disabled warning or a recent warning all proceed straight to the action.
            onPass()
        }
    }

    fun checkNetworkThen(onPass: () -> Unit) {
        // Without a network only a toast appears, and onPass never runs.
        if (NetworkUtils.OooO0OO()) {
            onPass()
        } else {
            ToastHelper.showToast(R.string.control_not_network_tips)
        }
    }
}
