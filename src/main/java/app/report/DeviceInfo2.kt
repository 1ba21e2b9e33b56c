/*
 * Collects device and app facts for reporting, as string or integer properties that are filled in
 * once, in declaration order, when the object is first used. Each property runs a small function
 * object, mostly through invokeOrEmpty. The CPU count instead runs its function under a try and
 * falls back to 1 if it throws. The function objects read system services, utility libraries or
 * another DeviceInfo2 in app.device. The MAC lookup tries several sources in turn and stops at the
 * first address that isAddressNotInExcepts accepts.
 */
package app.report

import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import app.common.FileUtils
import app.common.invokeOrEmpty
import app.functions2.NullaryFunction
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ShellUtils
import com.blankj.utilcode.util.Utils
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

internal object DeviceInfo2 {

    // 总内存
    val totalMemory: String = invokeOrEmpty(TotalMemory)

    // 总存储空间
    val totalStorage: String = invokeOrEmpty(TotalStorage)

    // 应用版本名称
    val appVersionName: String = invokeOrEmpty(AppVersionName)

    // 屏幕分辨率
    val screenResolution: String = invokeOrEmpty(ScreenResolution)

    // SDK 版本
    val libraryVersion: String = invokeOrEmpty(LibraryVersion)

    // CPU 核心数
    val cpuCount: Int = run {
        // Starts at 1 so that a throwing CpuCount still yields a count of 1; the cast below
        // expects whatever CpuCount returns to be a Number.
        var value: Any? = 1
        try {
            value = CpuCount.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (value as Number).toInt()
    }

    // 硬件平台
    val platform: String = invokeOrEmpty(Platform)

    // Mac 地址
    val macAddress: String = invokeOrEmpty(MacAddress)

    // Total Memory
    private object TotalMemory : NullaryFunction<String> {
        override fun invoke(): String {
            // Total RAM comes from ActivityManager.MemoryInfo.totalMem, which getMemoryInfo fills
            // in before FileUtils.formatSize turns it into text.
            val activityManager = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return FileUtils.formatSize(0, memoryInfo.totalMem)
        }
    }

    // Total Storage
    private object TotalStorage : NullaryFunction<String> {
        override fun invoke(): String {
            val statFs = StatFs(Environment.getDataDirectory().path)
            // Total bytes on the data partition are block count times block size, both Long; for
            // example, 1,000,000 blocks of 4096 bytes give 4,096,000,000.
            val multiplied = statFs.blockCountLong * statFs.blockSizeLong
            return FileUtils.formatSize(0, multiplied)
        }
    }

    // App Version Name
    private object AppVersionName : NullaryFunction<String> {
        override fun invoke(): String {
            return AppUtils.getAppVersionName()
        }
    }

    // Screen Resolution
    private object ScreenResolution : NullaryFunction<String> {
        override fun invoke(): String {
            // Width and height are joined by the multiplication sign; for example, 1080 and 2400
            // give "1080×2400".
            return "${ScreenUtils.getScreenWidth()}×${ScreenUtils.getScreenHeight()}"
        }
    }

    // Library Version
    private object LibraryVersion : NullaryFunction<String> {
        override fun invoke(): String {
            // Returns a fixed literal rather than reading any build data.
            return "2.5.1"
        }
    }

    // Cpu Count
    private object CpuCount : NullaryFunction<Any?> {
        override fun invoke(): Any? {
            // Delegates to app.device.DeviceInfo2 and returns the result untyped; the cpuCount
            // property does the cast.
            return app.device.DeviceInfo2.getArchFlag()
        }
    }

    // 硬件平台
    private object Platform : NullaryFunction<String> {
        override fun invoke(): String {
            return app.device.DeviceInfo2.getCpuModel()
        }
    }

    // Mac 地址
    private object MacAddress : NullaryFunction<String> {
        override fun invoke(): String {
            // Holds only null, so isAddressNotInExcepts rejects nothing beyond the empty string
            // and the placeholder.
            val excepts = arrayOf<String?>(null)
            // result is used only by the last, shell-based source; macAddress carries the value
            // between stages and is what gets returned.
            var result = "02:00:00:00:00:00"
            var macAddress = "02:00:00:00:00:00"

            // Each source runs in order inside run, and return@run leaves the block as soon as one
            // source produces an accepted address, so later sources are never tried.
            run {
                try {
                    val interfaceEnumeration = NetworkInterface.getNetworkInterfaces()
                    while (interfaceEnumeration.hasMoreElements()) {
                        val networkInterface = interfaceEnumeration.nextElement()
                        // First source: only the interface named wlan0, in any letter case, is
                        // read.
                        if (networkInterface == null || !networkInterface.name.equals("wlan0", ignoreCase = true)) {
                            continue
                        }

                        val hardwareAddress = networkInterface.hardwareAddress
                        if (hardwareAddress == null || hardwareAddress.isEmpty()) {
                            continue
                        }

                        val buffer = StringBuilder()
                        for (byte in hardwareAddress) {
                            // Each byte becomes two lowercase hex digits plus a colon, with
                            // negative bytes printed as unsigned; for example, 0x0a and 0xff give
                            // "0a:ff:", and the substring below drops the trailing colon.
                            buffer.append(String.format("%02x:", byte))
                        }
                        macAddress = buffer.substring(0, buffer.length - 1)
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (isAddressNotInExcepts(macAddress, excepts)) {
                    // break
                    return@run
                }

                // Second source: find the first interface that is up and has a non-loopback
                // address with no colon in its text, which skips IPv6, then read the hardware
                // address of the interface that owns that address.
                macAddress = try {
                    var address: InetAddress? = null
                    try {
                        // 把当前机器上的访问网络接口的存入 Enumeration 集合中
                        val interfaces = NetworkInterface.getNetworkInterfaces()
                        while (interfaces.hasMoreElements()) {
                            val networkInterface: NetworkInterface = interfaces.nextElement()
                            if (!networkInterface.isUp) {
                                continue
                            }

                            val addresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                            while (addresses.hasMoreElements()) {
                                val inetAddress: InetAddress = addresses.nextElement()
                                if (!inetAddress.isLoopbackAddress && inetAddress.hostAddress.indexOf(':') < 0) {
                                    address = inetAddress
                                    break
                                }
                            }
                            if (address != null) {
                                break
                            }
                        }
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    }

                    // Every path that finds no address, no interface or no hardware bytes yields
                    // the placeholder, which the next check rejects.
                    if (address != null) {
                        // 获取 Mac 地址
                        val networkInterface: NetworkInterface? = NetworkInterface.getByInetAddress(address)
                        if (networkInterface != null) {
                            val addressBytes = networkInterface.hardwareAddress
                            if (addressBytes != null && addressBytes.isNotEmpty()) {
                                val buffer = StringBuilder()
                                for (byte in addressBytes) {
                                    buffer.append(String.format("%02x:", byte))
                                }
                                buffer.substring(0, buffer.length - 1)
                            } else {
                                "02:00:00:00:00:00"
                            }
                        } else {
                            "02:00:00:00:00:00"
                        }
                    } else {
                        "02:00:00:00:00:00"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    "02:00:00:00:00:00"
                }

                if (isAddressNotInExcepts(macAddress, excepts)) {
                    // break
                    return@run
                }

                // Third source: the Wi-Fi connection info from WifiManager, where a missing or
                // empty value becomes the placeholder.
                macAddress = try {
                    val context: Context = Utils.getApp().applicationContext
                    @Suppress("DEPRECATION")
                    val wifiInfo = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo
                    wifiInfo?.macAddress?.takeIf { TextUtils.isEmpty(it).not() } ?: "02:00:00:00:00:00"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "02:00:00:00:00:00"
                }

                if (isAddressNotInExcepts(macAddress, excepts)) {
                    // break
                    return@run
                }

                // Last source: ask the shell for the Wi-Fi interface name, then read that
                // interface's address file; a non-zero exit code at either step leaves result at
                // the placeholder.
                val wifiResult = ShellUtils.execCmd("getprop wifi.interface", false)
                if (wifiResult.result == 0) {
                    val interfaceName = wifiResult.successMsg
                    if (interfaceName != null) {
                        val macResult = ShellUtils.execCmd("cat /sys/class/net/$interfaceName/address", false)
                        if (macResult.result == 0) {
                            val macAddress = macResult.successMsg
                            if (macAddress != null && macAddress.isNotEmpty()) {
                                result = macAddress
                            }
                        }
                    }
                }

                // If this last source also fails the check, an empty string is returned instead of
                // the placeholder.
                macAddress = if (isAddressNotInExcepts(result, excepts)) {
                    result
                } else {
                    ""
                }
            }
            return macAddress
        }
    }

    /** A real MAC address: not empty, not the placeholder, not one of [excepts]. */
    private fun isAddressNotInExcepts(address: String, excepts: Array<String?>): Boolean {
        // Rejects empty and placeholder values first; after that, any non-null entry in excepts
        // that equals the address also rejects it.
        if (TextUtils.isEmpty(address) || address == "02:00:00:00:00:00") return false
        return excepts.none { it != null && it == address }
    }
}
