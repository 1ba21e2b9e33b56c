/*
 * Composes one row of the remote-details list: a label taken from items by index and a value
 * computed for that same index, both passed to ControlMenuContent.NetworkSwitchItem. Change bits
 * for itemScope and index are first merged into the incoming flags so that an unchanged row can be
 * skipped. Values come from the remoteDetailsState snapshot, system services, stored preferences
 * and shared singletons, so positions in items must line up with the when branches.
 */
package app.control.menu2

import OooOo0O.o00OO000
import Oooo00o.Oooo0_2
import Oooo00o.o0O00OOO_2
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import app.common.AppUtilsKt
import app.common.FileUtils
import app.control.menu3.MenuController
import app.device.MmkvHolder
import app.helper.ConnectionState
import app.remote.RemoteInfo
import app.util.StringResolver
import cn.i4.frame.data.model.RemoteDetailsData
import cn.i4.remote.R
import com.blankj.utilcode.util.Utils

class RemoteDetailItem(
    private val items: Array<out Any?>,
    private val remoteDetailsState: o0O00OOO_2<RemoteDetailsData>,
    private val remoteDetails: Array<String>,
    private val isPortrait: Boolean,
    private val dirty: Int,
    private val menuController: MenuController,
) : (o00OO000, Int, Oooo0_2, Int) -> Unit {
    override fun invoke(
        itemScope: o00OO000,
        index: Int,
        composer: Oooo0_2,
        changed: Int
    ) {
        // If the caller left bits 0xe at 0, 4 is added when composer.Oooo00o reports itemScope as
        // changed and 2 otherwise.
        var flags = if ((changed and 0xe) == 0) {
            (if (composer.Oooo00o(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Same scheme for index in bits 0x70: 32 when changed, 16 when not.
        if ((changed and 0x70) == 0) {
            flags = flags or (if (composer.OooO(index)) 32 else 16)
        }
        // Skip test over mask 0x2db: changed 128 with both parameters unchanged gives 128|2|16 =
        // 146, so the row may skip; if index changed it is 162 and the row is rebuilt.
        if ((flags and 0x2db) == 146 && composer.OooOOoo()) {
            composer.OooOo()
        } else {
            val itemFlags = (flags and 0x70) or (flags and 0xe)
            // Throws ClassCastException if the entry at index is not a String.
            val label = items[index] as String
            val details = remoteDetailsState.value
            // Fallback text for branches 4 and 8 when no known value matches.
            var textRes = R.string.control_dialog_unknown
            val value: String = when (index) {
                0 -> AppUtilsKt.formatTime(details.connectTime)
                1 -> details.frameRate.toString() + " fps"
                2 -> FileUtils.formatSize(2, details.speed) + "/s"
                3 -> {
                    val networkTypeFormat = StringResolver.getString(
                        R.string.control_dialog_network_type, null
                    )
                    val args = arrayOfNulls<Any>(2)
                    val connectivityManager = Utils.getApp()
                        .getSystemService("connectivity") as ConnectivityManager
                    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                    // 0 = none/other, 1 = mobile, 2 = Wi-Fi
                    val networkType = if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        if (activeNetworkInfo.type == 1) {
                            2
                        } else if (activeNetworkInfo.type == 0) {
                            1
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    // Only mobile looks up the SIM operator; Wi-Fi gets a fixed label and 0 a
                    // fixed unknown label.
                    val networkName = if (networkType != 1) {
                        if (networkType != 2) "未知" else "WiFi"
                    } else {
                        val simOperator = (Utils.getApp()
                            .getSystemService("phone") as TelephonyManager).simOperator
                        val operatorName = if (simOperator == null) {
                            ""
                        } else {
                            // Listed operator codes map to fixed carrier names, any other code is
                            // shown as it is, and a null code gives an empty name.
                            when (simOperator) {
                                "46000", "46002", "46007", "46020" -> "中国移动"
                                "46001", "46006", "46009" -> "中国联通"
                                "46003", "46005", "46011" -> "中国电信"
                                else -> simOperator
                            }
                        }
                        // Strips the prefix shared by the fixed carrier names.
                        operatorName.replace("中国", "")
                    }
                    args[0] = networkName
                    args[1] = details.mqttRemoteNetworkType
                    // The format resource must take two arguments: the local network name, then
                    // details.mqttRemoteNetworkType.
                    String.format(networkTypeFormat, *args)
                }

                4 -> {
                    // PictureQuality defaults to 3: 1 picks the smooth text, 3 the picture text,
                    // and any other value, such as 2, keeps the unknown text.
                    val quality = MmkvHolder.mmkv.decodeInt("PictureQuality", 3)
                    if (quality != 1) {
                        if (quality == 3) {
                            textRes = R.string.control_quality_picture
                        }
                    } else {
                        textRes = R.string.control_quality_smooth
                    }
                    StringResolver.getString(textRes, null)
                }

                5 -> RemoteInfo.description
                6 -> details.mqttRemoteCpu
                7 -> details.mqttRemoteMemory
                8 -> {
                    // connectType 0 to 3 pick the relay, direct, p2p and udp texts; any other
                    // value keeps the unknown text.
                    val connectType = ConnectionState.connectType
                    if (connectType == 0) {
                        textRes = R.string.control_dialog_relay_type_relay
                    } else if (connectType == 1) {
                        textRes = R.string.control_dialog_relay_type_direct
                    } else if (connectType == 2) {
                        textRes = R.string.control_dialog_relay_type_p2p
                    } else if (connectType == 3) {
                        textRes = R.string.control_dialog_relay_type_udp
                    }
                    StringResolver.getString(textRes, null)
                }

                else -> StringResolver.getString(R.string.control_dialog_unknown, null)
            }

            val showRemoteNetWork = remoteDetailsState.value.isShowRemoteNetWork
            // The fourth argument is true only for the final row, where index equals
            // remoteDetails.lastIndex.
            ControlMenuContent.NetworkSwitchItem(
                label,
                value,
                showRemoteNetWork,
                remoteDetails.lastIndex == index,
                isPortrait,
                ToggleRemoteNetworkAction(menuController),
                composer,
                (itemFlags shr 6 and 0xe) or (0xe000 and (dirty shl 12))
            )
        }
    }
}
