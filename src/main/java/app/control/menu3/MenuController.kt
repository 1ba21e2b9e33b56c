/*
 * Holds menu, remote-details and recording state as state flows, each with a read-only view, and
 * changes them through update calls. Construction restores the stored picture quality. Demo mode
 * swaps the menu bars for a fixed short list and keeps the previous list in savedMenuBars. Turning
 * demo mode off republishes that kept list with its audio and record items refreshed. Frame-rate
 * measurement sets flags on the given details data, and each measured result goes to
 * updateRemoteDetails, which requests a keyframe before publishing. Display, screen and rotation
 * popups are refilled from registries and stored settings whenever they are shown or hidden.
 */
package app.control.menu3

import app.compose.mutable
import app.desktop.DesktopMessageHandler
import app.desktop.DisplayNameRegistry
import app.desktop.state.VideoSessionState
import app.device.MmkvHolder
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.setDemoMode
import app.helper.launchBlock
import remote.listener.DeviceControlListener
import app.util.StringResolver
import app.state.RemoteControlState
import cn.i4.control.ui.page.control.menu.data.MenuState
import cn.i4.control.ui.page.control.menu.data.RecordState
import cn.i4.frame.data.model.RemoteDetailsData
import cn.i4.protobuf.proto.desktop.ScreenInfo
import cn.i4.protobuf.proto.desktop.ScreenRotationInfo
import cn.i4.remote.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MenuController(
    private val remoteSave: RemoteControlState,
    private val inputController: DeviceControlListener
) {
    /**
     * Public and mutable, so outside code can update it too; menuStateView is a read-only view of
     * the same state.
     */
    val menuStateFlow: MutableStateFlow<MenuState> = MutableStateFlow(MenuState())

    val menuStateView = menuStateFlow.asStateFlow()

    /**远控详情数据*/
    private val remoteDetailsFlow: MutableStateFlow<RemoteDetailsData> = MutableStateFlow(RemoteDetailsData())

    val remoteDetailsView = remoteDetailsFlow.asStateFlow()

    /**
     * 录屏状态
     */
    private val recordStateFlow: MutableStateFlow<RecordState> = MutableStateFlow(RecordState())

    val recordStateView = recordStateFlow.asStateFlow()

    /**
     * Set only when demo mode is enabled and read only when it is disabled.
     */
    private var savedMenuBars: MutableList<ControlMenuItem> = mutableListOf()

    init {
        // Restores the last saved picture quality, defaulting to 3 when nothing is stored; this
        // also closes the quality popup and writes the value back.
        setPictureQuality(MmkvHolder.mmkv.getInt("PictureQuality", 3))
    }

    /**启动测量和关闭测量*/
    fun measureFrameRate(popup: Boolean, data: RemoteDetailsData? = remoteSave.remoteDetails, timeBlock: () -> Unit = {}) {
        // The flags are set on the data before measuring, so each report keeps the bar shown and
        // the next tap sees it.
        data?.apply { isNeedFrameRateRate = popup; isShowRemoteNetWork = popup }
        // Only the visibility flag goes into the flow here; measured values arrive later through
        // updateRemoteDetails.
        remoteDetailsFlow.update { it.copy(isShowRemoteNetWork = popup) }
        if (popup) {
            data?.calculateFrameRateRate {
                timeBlock()
                updateRemoteDetails(it)
            }
        } else {
            // When data is null, nothing is measured or cleaned, but the flag in the flow above is
            // still updated.
            data?.clean()
        }
    }

    fun updateRemoteDetails(data: RemoteDetailsData) {
        inputController.requestKeyframe()
        // The new state is built from the measured data, not from the current state
        remoteDetailsFlow.update {
            data.copy(
                testDelay = data.testDelay,
                connectTime = data.connectTime,
                speed = data.speed,
                frameRate = data.frameRate,
                mqttRemoteNetworkType = data.mqttRemoteNetworkType,
                mqttRemoteCpu = data.mqttRemoteCpu,
                mqttRemoteMemory = data.mqttRemoteMemory
            )
        }
    }

    /**
     * Linear search by item id that returns the first match with its position, in the pair form
     * restoreMenuBars takes; null if no id matches.
     */
    fun findMenuBarIndex(operate: Int): Pair<Int, ControlMenuItem>? {
        val bars = menuStateView.value.menuBars.value
        bars.forEachIndexed { index, item -> if (item.id == operate) return index to item }
        return null
    }

    fun restoreMenuBars(vararg items: Pair<Int, ControlMenuItem>) {
        // The cast requires the held list to be a MutableList. Items are written into it in place,
        // then a copy is published so the flow gets a new value. An index past the end throws.
        val menuBar = menuStateView.value.menuBars.value as MutableList<ControlMenuItem>
        items.forEach { (index, item) -> menuBar[index] = item }
        menuStateFlow.update { it.copy(menuBars = ArrayList(menuBar).mutable()) }
    }

    fun switchDemoMode(enable: Boolean, controller: GestureInputHolder) {
        controller.gestureState.setDemoMode(enable)
        // Enabling demo mode unmutes audio, and disabling it mutes audio.
        controller.inputController.setAudioMuted(!enable);
        // 禁用事件
        updateMenuState { it.copy(menuState = false) }
        // delay(0) yields once, so the bar swap runs after the menu-disable update above has been
        // applied.
        launchBlock {
            delay(0)
            // The current list itself is kept, not a copy, so the later restore edits and
            // republishes that same list.
            if (enable) savedMenuBars = menuStateView.value.menuBars.value as MutableList<ControlMenuItem>
            // The demo list has six entries: audio, record, rotation, remote details, demo-off and
            // exit.
            val mutable = if (enable) arrayListOf<ControlMenuItem>().apply {
                addCommonMenuBar(this)
                addOptionalMenuBar(this)
                add(ControlMenuItem.ScreenRotationItem)
                add(ControlMenuItem.RemoteDetailsItem)
                add(ControlMenuItem.DemoOffItem)
                add(ControlMenuItem.ExitItem)
            } else savedMenuBars.apply {
                // Audio and record entries are reset to the current session state. All other saved
                // entries stay as they were.
                forEachIndexed { index, type ->
                    if (type == ControlMenuItem.AudioOnItem || type == ControlMenuItem.AudioOffItem) {
                        this[index] = if (VideoSessionState.connected) ControlMenuItem.AudioOnItem else ControlMenuItem.AudioOffItem
                    }
                    if (type == ControlMenuItem.RecordItem || type == ControlMenuItem.RecordEndItem) {
                        this[index] = if (VideoSessionState.paused) ControlMenuItem.RecordEndItem else ControlMenuItem.RecordItem
                    }
                }
            }
            menuStateFlow.update { it.copy(menuBars = mutable.mutable()) }
        }
    }

    fun setNetworkInfoVisible(networkInfoVisible: Boolean) {
        // The display list is rebuilt on every call, whether the popup is being shown or hidden.
        menuStateFlow.update { it.copy(displayPopup = networkInfoVisible, displayList = DisplayNameRegistry.buildDisplayInfoList().toMutableList().mutable()) }
    }

    fun updateMenuState(function: (MenuState) -> MenuState) {
        menuStateFlow.update(function)

    }

    fun setPictureQuality(pictureQuality: Int) {
        updateMenuState { it.copy(qualityPopup = false) }

        // Stored under the same key that init reads, so the choice survives a new controller.
        MmkvHolder.mmkv.putInt("PictureQuality", pictureQuality)

        menuStateFlow.update { it.copy(qualityGrade = pictureQuality) }
    }

    fun updateRecordState(function: (RecordState) -> RecordState) {
        this.recordStateFlow.update(function)
    }

    fun updateScreenList(showScreenList: Boolean) {
        // Each entry is labelled with a fixed prefix and its 1-based position. It is marked
        // current when its id equals currentScreenId, so with two screens where the second is
        // current, only the second entry is marked.
        menuStateFlow.update { it.copy(screenPopup = showScreenList, screenList = DesktopMessageHandler.screenList.mapIndexed { index, screen -> ScreenInfo(screen.id, "屏幕${index + 1}", screen.id == DesktopMessageHandler.currentScreenId) }.toMutableList().mutable()) }
    }

    fun updateScreenRotation(screenRotationVisible: Boolean) {
        menuStateFlow.update {
            // The stored rotation index defaults to 0. Only the string at that position is marked
            // selected, so a stored 2 selects the third string.
            val screenRotation = MmkvHolder.mmkv.getInt("ControlScreenRotation", 0)
            val screenRotateStrings = StringResolver.getStringArray(R.array.public_menu_screen_rotate)
            it.copy(screenRotation = screenRotationVisible, screenRotationList = screenRotateStrings.mapIndexed { index, str -> ScreenRotationInfo(str, screenRotation == index) }.toMutableList().mutable())
        }
    }

}
