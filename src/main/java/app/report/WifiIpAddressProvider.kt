/*
 * Reads the current DHCP IP address from the system WifiManager and formats it as dotted text. It
 * returns an empty string when no WifiManager is available.
 */
package app.report

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.blankj.utilcode.util.Utils

/**
 * Get the WiFi IP address of this device
 */
internal object WifiIpAddressProvider : () -> String {
    override fun invoke(): String {
        val wifiManager = Utils.getApp().getSystemService(Context.WIFI_SERVICE) as WifiManager?

        return if (wifiManager == null) {
            ""
        } else {
            Formatter.formatIpAddress(wifiManager.dhcpInfo.ipAddress)
        }
    }
}
