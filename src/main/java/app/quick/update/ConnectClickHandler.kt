/*
 * Handles a connect tap in order: check the entered device code, refuse while a connection is
 * underway, apply EnableEighthFlagUpdate when remote client verification is disabled, and finally
 * either raise the mobile-network warning or navigate to verification. Each failing check ends the
 * tap with a toast or one state update, so later checks never run. Navigation uses the uiState
 * captured when the handler was built, not a fresh one.
 */
package app.quick.update

import android.content.Context
import android.net.ConnectivityManager
import app.common.removeSpaces
import app.connect.ConnectFlags
import app.remote.handshake.RemoteState
import app.device.MmkvHolder
import app.webview.ToastHelper
import cn.i4.main.ui.page.quick.ControlUiState
import cn.i4.main.ui.page.quick.QuickControlViewModel
import cn.i4.remote.R
import androidx.navigation.NavController
import com.blankj.utilcode.util.Utils

class ConnectClickHandler(
    private val uiState: ControlUiState,
    private val viewModel: QuickControlViewModel,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        // Spaces are removed before checking, so only the remaining length must be exactly 9; the
        // characters themselves are not checked here.
        val deviceCode = removeSpaces(uiState.deviceCode)
        when {
            deviceCode.isEmpty() -> ToastHelper.showToast(R.string.home_device_edit_hint)
            
            deviceCode.length != 9 -> ToastHelper.showToast(R.string.home_verify_edit_hint)
            
            else -> {
                when {
                    // Block repeated connection attempts
                    RemoteState.connecting -> 
                        ToastHelper.showToast(R.string.public_frequent_connect)
                    
                    // Connecting is currently disabled
                    ConnectFlags.remoteClientVerify.disabled() -> 
                        viewModel.updateState(EnableEighthFlagUpdate)
                    
                    // Navigate to connect
                    else -> {
                        // A null active network, or one that is not available, counts as not
                        // mobile and leads straight to navigation.
                        val networkInfo = (Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        val isMobileNetwork = networkInfo != null && networkInfo.isAvailable &&
                            networkInfo.type == ConnectivityManager.TYPE_MOBILE
                        // With no stored values the warning is enabled and the last warning time
                        // is 0, so the first tap on mobile data shows the warning.
                        val warnEnabled = MmkvHolder.mmkv.decodeBool("MobileNetWarn", true)
                        val lastWarnTime = MmkvHolder.mmkv.decodeLong("MobileNetWarnTime", 0L)
                        val currentTimeStamp = System.currentTimeMillis()
                        val timeDiff = currentTimeStamp - lastWarnTime
                        // This is 604,800,000 ms, which fits in an Int; a warning stored eight
                        // days ago gives a timeDiff of about 691,200,000, which passes.
                        val oneWeekInMillis = 7 * 24 * 60 * 60 * 1000
                        
                        // Showing the warning only sets mobileDialog; no timestamp is written
                        // here, and navigation does not happen on this tap.
                        if (isMobileNetwork && warnEnabled && timeDiff > oneWeekInMillis) {
                            // Show mobile network warning first
                            viewModel.updateState(SetBusyFlagUpdate)
                        } else {
                            // Direct navigation
                            NavigateToConnect(navController, uiState)()
                        }
                    }
                }
            }
        }
    }
}
