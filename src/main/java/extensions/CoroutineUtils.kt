package extensions

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import app.flow.BooleanFilterFlow
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.flow.flowOf

/**
 * Shared helpers the decompiled callers reach through one holder: background modifiers,
 * provider null checks, device-pack merges and the repositories' start signal.
 */
object CoroutineUtils {

    /** Platform code under which custom shortcut keys are stored. */
    @JvmStatic
    var os: Int = 0

    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier =
        modifier.background(color, shape)

    @JvmStatic
    fun backgroundColor(modifier: Modifier, color: Color, shape: Shape): Modifier =
        modifier.background(color, shape)

    @JvmStatic
    fun backgroundBrush(modifier: Modifier, brush: Brush, shape: Shape): Modifier =
        modifier.background(brush, shape)

    /** Provider results must not be null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /** The one-shot start signal a repository request flow is built on. */
    @JvmStatic
    fun scopeOf(owner: Any): BooleanFilterFlow = BooleanFilterFlow(flowOf(true))

    /** Copies the pack's online state onto [device]. */
    @JvmStatic
    fun applyDevicePack(device: DeviceInfo, pack: MqttDevicePack) {
        device.online = pack.online
    }

    /**
     * Copies the pack's changed fields onto a copy of [device] when both name the same connection
     * code; the state that holds the copy differs from the old one, so a state flow emits it.
     */
    @JvmStatic
    fun mergeDevicePack(device: DeviceInfo?, pack: MqttDevicePack): DeviceInfo? {
        val info = pack.info ?: return device
        if (device != null && device.connectionCode == info.connectionCode) {
            return GsonUtils.fromJson(GsonUtils.toJson(device), DeviceInfo::class.java).apply {
                remark = info.remark
                lastConnectTime = info.lastConnectTime
                clientSafetyReport = info.clientSafetyReport
            }
        }
        return device
    }
}
