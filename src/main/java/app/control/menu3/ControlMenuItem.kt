/*
 * Defines the fixed set of control-menu entries as singleton objects, each carrying a unique id,
 * string and drawable resources, a visibility flag, an action id and an enabled flag. Many entries
 * come in on/off pairs that share a title and actionId but differ in id and icon, so actionId
 * names the command while id names the particular entry. Because titleRes, iconRes, visible and
 * enabled are var on singletons, any change made to an entry is seen everywhere that entry is used
 * for the rest of the process.
 */
package app.control.menu3

import app.device.MmkvHolder
import cn.i4.remote.R

/**
 * Unless an entry passes them, visible and enabled start false; ids run 1 to 26 with no repeats,
 * while actionId values repeat within pairs.
 */
sealed class ControlMenuItem(
    val id: Int,
    var titleRes: Int,
    var iconRes: Int,
    var visible: Boolean = false,
    val actionId: Int,
    var enabled: Boolean = false
) {

    /**
     * Of the entries here, only this one and MouseOnItem start visible; it shares actionId 21000
     * with PointerOffItem.
     */
    object PointerOnItem :
        ControlMenuItem(
            id = 1,
            titleRes = R.string.control_menu_pointer,
            iconRes = R.drawable.control_svg_menu_pointer_on,
            visible = true,
            actionId = 21000
        )

    /**
     * Hidden by default; differs from PointerOnItem only in id and icon.
     */
    object PointerOffItem :
        ControlMenuItem(
            id = 2,
            titleRes = R.string.control_menu_pointer,
            iconRes = R.drawable.control_svg_menu_pointer_off,
            actionId = 21000
        )

    /**
     * Starts visible and shares actionId 21001 and its title with MouseOffItem.
     */
    object MouseOnItem :
        ControlMenuItem(
            id = 3,
            titleRes = R.string.control_menu_mouse,
            iconRes = R.drawable.control_svg_menu_mouse_on,
            visible = true,
            actionId = 21001
        )

    /**
     * Hidden by default, the off counterpart of MouseOnItem.
     */
    object MouseOffItem :
        ControlMenuItem(
            id = 4,
            titleRes = R.string.control_menu_mouse,
            iconRes = R.drawable.control_svg_menu_mouse_off,
            actionId = 21001
        )

    object KeyboardItem :
        ControlMenuItem(
            id = 5,
            titleRes = R.string.control_menu_keyboard,
            iconRes = R.drawable.control_svg_menu_keyboard,
            actionId = 21002
        )

    /**
     * Both audio entries start hidden and disabled and share actionId 21003, so they differ only
     * in id and icon.
     */
    object AudioOnItem :
        ControlMenuItem(
            id = 6,
            titleRes = R.string.control_menu_audio,
            iconRes = R.drawable.control_svg_menu_audio_on,
            actionId = 21003,
        )

    object AudioOffItem :
        ControlMenuItem(
            id = 7,
            titleRes = R.string.control_menu_audio,
            iconRes = R.drawable.control_svg_menu_audio_off,
            actionId = 21003,
        )

    /**
     * Single entry with no paired on/off variant.
     */
    object GestureItem :
        ControlMenuItem(
            id = 8,
            titleRes = R.string.control_menu_gesture,
            iconRes = R.drawable.control_svg_menu_gesture,
            actionId = 21004
        )

    /**
     * enabled is read from the MMKV key ShowPrivacyNew, defaulting to true when the key is absent;
     * the read happens once, when this object is first initialized, so later writes to that key do
     * not reach this entry unless enabled is reassigned. Unlike most pairs, privacy on and off use
     * separate action ids.
     */
    object PrivacyOnItem :
        ControlMenuItem(
            id = 9,
            titleRes = R.string.control_menu_privacy_on,
            iconRes = R.drawable.control_svg_menu_privacy_start,
            actionId = 21019,
            enabled = MmkvHolder.mmkv.getBoolean("ShowPrivacyNew", true)
        )

    /**
     * Uses actionId 21020, distinct from PrivacyOnItem's 21019.
     */
    object PrivacyOffItem :
        ControlMenuItem(
            id = 10,
            titleRes = R.string.control_menu_privacy_Off,
            iconRes = R.drawable.control_svg_menu_privacy_close,
            actionId = 21020
        )

    object LockDesktopItem :
        ControlMenuItem(
            id = 11,
            titleRes = R.string.control_menu_lock,
            iconRes = R.drawable.control_svg_menu_lock_desktop,
            actionId = 21005
        )

    object ShowDesktopItem :
        ControlMenuItem(
            id = 12,
            titleRes = R.string.control_menu_show,
            iconRes = R.drawable.control_svg_menu_show_desktop,
            actionId = 21006
        )

    object FluencyItem :
        ControlMenuItem(
            id = 13,
            titleRes = R.string.control_menu_fluency,
            iconRes = R.drawable.control_svg_menu_fluency,
            actionId = 21007
        )

    object MultiScreenItem :
        ControlMenuItem(
            id = 14,
            titleRes = R.string.control_menu_multi_screen,
            iconRes = R.drawable.control_svg_menu_multi_screen,
            actionId = 21008
        )

    object MultiDisplayItem :
        ControlMenuItem(
            id = 15,
            titleRes = R.string.control_menu_multi_display,
            iconRes = R.drawable.control_svg_menu_multi_display,
            actionId = 21015
        )

    /**
     * Shares title and actionId 21009 with DesktopBackgroundOnItem.
     */
    object DesktopBackgroundOffItem :
        ControlMenuItem(
            id = 16,
            titleRes = R.string.control_menu_bg_desktop,
            iconRes = R.drawable.control_svg_menu_on_bg,
            actionId = 21009
        )

    /**
     * Its actionId matches DesktopBackgroundOffItem, so callers tell the two apart by id.
     */
    object DesktopBackgroundOnItem :
        ControlMenuItem(
            id = 17,
            titleRes = R.string.control_menu_bg_desktop,
            iconRes = R.drawable.control_svg_menu_on_bg,
            actionId = 21009
        )

    object ShutdownItem :
        ControlMenuItem(
            id = 18,
            titleRes = R.string.control_menu_shutdown,
            iconRes =R.drawable.control_svg_menu_shutdown,
            actionId = 21011
        )

    object RebootItem :
        ControlMenuItem(
            id = 19,
            titleRes = R.string.control_menu_reboot,
            iconRes = R.drawable.control_svg_menu_reboot,
            actionId = 21012
        )

    /**
     * Shares actionId 21010 with DemoOffItem but has its own title.
     */
    object DemoOnItem :
        ControlMenuItem(
            id = 20,
            titleRes = R.string.control_menu_demo_on,
            iconRes = R.drawable.control_svg_menu_demo_on,
            actionId = 21010
        )

    /**
     * Off counterpart of DemoOnItem, with separate title and icon.
     */
    object DemoOffItem :
        ControlMenuItem(
            id = 21,
            titleRes = R.string.control_menu_demo_off,
            iconRes = R.drawable.control_svg_menu_demo_off,
            actionId = 21010
        )

    object ExitItem :
        ControlMenuItem(
            id = 22,
            titleRes = R.string.control_menu_exit,
            iconRes = R.drawable.control_svg_menu_exit,
            actionId = 21013
        )

    object RemoteDetailsItem :
        ControlMenuItem(
            id = 23,
            titleRes = R.string.control_menu_remote_details,
            iconRes = R.drawable.control_svg_menu_remote_details,
            actionId = 21014
        )

    object ScreenRotationItem :
        ControlMenuItem(
            id = 24,
            titleRes = R.string.control_menu_screen_rotation,
            iconRes = R.drawable.control_svg_menu_screen_rotation,
            actionId = 21016
        )

    /**
     * enabled comes from the MMKV key ShowRecordNew, defaulting to true, and is read once when
     * this object is first initialized.
     */
    object RecordItem :
        ControlMenuItem(
            id = 25,
            titleRes = R.string.control_menu_record,
            iconRes = R.drawable.control_svg_menu_record,
            actionId = 21017,
            enabled = MmkvHolder.mmkv.getBoolean("ShowRecordNew", true)
        )

    /**
     * Uses actionId 21018, distinct from RecordItem's 21017, so starting and ending a recording
     * are separate commands.
     */
    object RecordEndItem :
        ControlMenuItem(
            id = 26,
            titleRes = R.string.control_menu_record_end,
            iconRes = R.drawable.control_svg_menu_record_end,
            actionId = 21018
        )

}
