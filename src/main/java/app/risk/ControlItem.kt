/*
 * Defines the fixed set of control-panel entries. Each entry is a singleton that pairs a
 * ControlType with an icon and a title resource. Safety-report entries also carry a SafetyLevel.
 * The three safety entries share ControlType.SafetyReport and the same title, and differ only in
 * icon and level. Because every entry is an object, its mutable titleRes, safetyLevel and selected
 * fields are shared by all code that uses that entry.
 */
package app.risk

import androidx.annotation.StringRes
import cn.i4.remote.R

sealed class ControlItem(
    type: ControlType,
    iconRes: Int,
    @StringRes titleRes: Int,
    safetyLevel: SafetyLevel? = null
) {
    object RemoteItem : ControlItem(ControlType.Control, R.mipmap.control_png_remote, R.string.control_remote)
    object WatchItem : ControlItem(ControlType.Watch, R.mipmap.control_png_watch, R.string.control_watch)
    object TransportItem : ControlItem(ControlType.Transport, R.mipmap.control_png_transport, R.string.control_transport)
    object ShutdownItem : ControlItem(ControlType.Shutdown, R.mipmap.control_png_shutdown, R.string.control_shutdown)
    object RebootItem : ControlItem(ControlType.Reboot, R.mipmap.control_png_reboot, R.string.control_reboot)
    object UpdatePcItem : ControlItem(ControlType.UpdatePC, R.mipmap.control_png_update_pc, R.string.control_update_pc)
    object CommandItem : ControlItem(ControlType.Command, R.mipmap.control_png_command, R.string.control_cmd)
    object LockPcItem : ControlItem(ControlType.LockPC, R.mipmap.control_png_lock_pc, R.string.control_lock_pc)
    object SafetyHighItem : ControlItem(
        ControlType.SafetyReport,
        R.mipmap.control_png_safety_report_high,
        R.string.control_safety_report,
        SafetyLevel.SafetyLevelHigh
    )

    object SafetyMediumItem : ControlItem(
        ControlType.SafetyReport,
        R.mipmap.control_png_safety_report_medium,
        R.string.control_safety_report,
        SafetyLevel.SafetyLevelMedium
    )

    object SafetyNothingItem : ControlItem(
        ControlType.SafetyReport,
        R.mipmap.control_png_safety_report_nothing,
        R.string.control_safety_report,
        SafetyLevel.SafetyLevelNone
    )

    val iconRes: Int
    /**
     * Starts at 0 from this initializer, then init replaces it with the constructor value, because
     * property initializers run before the init block in declaration order.
     */
    var titleRes = 0
    val type: ControlType

    /**
     * Stays null for every entry except the three safety-report ones.
     */
    var safetyLevel: SafetyLevel? = null
    /**
     * Selection lives on the shared singleton, and this class never resets it.
     */
    var selected = false

    /**
     * The val properties iconRes and type have no initializer, so this block must assign them.
     */
    init {
        this.titleRes = titleRes
        this.type = type
        this.iconRes = iconRes
        this.safetyLevel = safetyLevel
    }
}
