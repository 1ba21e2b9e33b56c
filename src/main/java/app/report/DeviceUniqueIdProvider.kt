package app.report

import com.blankj.utilcode.util.NetworkUtils

internal object DeviceUniqueIdProvider : () -> String {
    /**
     * Returns the IPv4 address, without caching it.
     */
    override fun invoke(): String {
        return NetworkUtils.getIPAddress(true)
    }
}
