/*
 * Maps a connectivity broadcast's "networkInfo" extra to a Boolean callback. DISCONNECTED reports
 * false and CONNECTED reports true; any other state, a missing extra or a null intent reports
 * nothing.
 */
package app.device2

import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import com.blankj.utilcode.util.LogUtils

class NetworkChangeReceiver(
    private val networkStateChange: (Boolean) -> Unit
) : (Context?, Intent?) -> Unit {
    override fun invoke(context: Context?, intent: Intent?) {
        val networkInfo: NetworkInfo? = intent?.getParcelableExtra("networkInfo")
        if (networkInfo?.state == NetworkInfo.State.DISCONNECTED) {
            LogUtils.d("NetworkChange网络不可用")
            networkStateChange(false)
        } else if ((networkInfo?.state ?: null) == NetworkInfo.State.CONNECTED) {
            LogUtils.d("NetworkChange网络已启用")
            networkStateChange(true)
        }
    }
}
