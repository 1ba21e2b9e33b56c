/*
 * Holds the control-screen menu's UI state: popup visibility flags, a quality grade, and
 * observable lists of screens, displays and rotation options filled at runtime. The menu bar list
 * defaults to getDefaultBars, which is re-evaluated on every construction that omits menuBars, so
 * each such MenuState rereads the saved mode.
 */
package cn.i4.control.ui.page.control.menu.data

import androidx.annotation.Keep
import cn.i4.protobuf.proto.desktop.DisplayInfo
import cn.i4.protobuf.proto.desktop.ScreenInfo
import cn.i4.protobuf.proto.desktop.ScreenRotationInfo
import app.control.menu3.ControlMenuItem
import app.control.menu3.addCommonMenuBar
import app.control.menu3.addOptionalMenuBar
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.device.MmkvHolder

/**
 * Plain flags change only through copy(), while the MutableState fields change in place; copy()
 * shares those same MutableState objects between both instances.
 */
@Keep
data class MenuState(
    val menuState: Boolean = false,
    var menuBars: MutableState<List<ControlMenuItem>> = mutableStateOf(
        getDefaultBars()
    ),
    val gestureCaption: Boolean = false,
    val screenPopup: Boolean = false,
    val screenList: MutableState<MutableList<ScreenInfo>> = mutableStateOf(mutableListOf()),
    val qualityPopup: Boolean = false,
    val qualityGrade: Int = 1,
    val displayPopup: Boolean = false,
    val displayList: MutableState<MutableList<DisplayInfo>> = mutableStateOf(
        mutableListOf()
    ),
    val screenRotation : Boolean = false,
    val screenRotationList: MutableState<MutableList<ScreenRotationInfo>> = mutableStateOf(mutableListOf())
)

// Default menu bar order; the pointer and mouse items depend on the saved pointer-touch mode
private fun getDefaultBars(): List<ControlMenuItem> {
    val mmkv = MmkvHolder.mmkv
    /**
     * A missing key yields true, so an unset preference starts in pointer-touch mode.
     */
    val mobileMode = mmkv.getBoolean("ControlModePointerTouch", true)
    return arrayListOf<ControlMenuItem>().apply {
        // Pointer and mouse items are inverted: true gives PointerOnItem plus MouseOffItem, false
        // gives PointerOffItem plus MouseOnItem.
        add(if (mobileMode)
            ControlMenuItem.PointerOnItem
        else
            ControlMenuItem.PointerOffItem
        )
        add(
            if (mobileMode)
                ControlMenuItem.MouseOffItem
            else
                ControlMenuItem.MouseOnItem
        )
        add(ControlMenuItem.KeyboardItem)
        add(ControlMenuItem.GestureItem)
        add(ControlMenuItem.ScreenRotationItem)
        add(ControlMenuItem.MultiDisplayItem)
        add(ControlMenuItem.ShowDesktopItem)
        add(ControlMenuItem.PrivacyOnItem)
        // Items appended by addOptionalMenuBar land between PrivacyOnItem and ShutdownItem.
        addOptionalMenuBar(this)
        add(ControlMenuItem.ShutdownItem)
        add(ControlMenuItem.RebootItem)
        add(ControlMenuItem.ExitItem)

        add(ControlMenuItem.FluencyItem)
        add(ControlMenuItem.DemoOnItem)
        add(ControlMenuItem.RemoteDetailsItem)
        add(ControlMenuItem.DesktopBackgroundOnItem)
        addCommonMenuBar(this)
        add(ControlMenuItem.MultiScreenItem)

        add(ControlMenuItem.LockDesktopItem)
    }
}
