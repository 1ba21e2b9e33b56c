/*
 * Handles keyboard show/hide callbacks only while connected: stores the height in DrawerManager,
 * posts whether the height is positive on the model's event bus, then rescans input devices.
 */
package app.ui.surface

import cn.i4.control.ui.page.control.ControllerViewModel
import app.drawer.DrawerManager

import remote.status.ConnectStatus as ConnectState

class KeyboardHeightObserver(
    private val model: ControllerViewModel,
) : (@JvmSuppressWildcards Boolean, @JvmSuppressWildcards Int) -> Unit {
    override fun invoke(isShowing: Boolean, keyboardHeight: Int) {
        // Skipped unless connected.
        if (model.uiState.value.connectState.state != ConnectState.Succeeded) return
        //表示键盘是否显示
        //keyboardHeight 相当于键盘的高度
        com.blankj.utilcode.util.LogUtils.i("[键盘] 是否显示: $isShowing,键盘高度: $keyboardHeight  ")
        DrawerManager.pendingCount = keyboardHeight
        model.eventBus.post(keyboardHeight > 0)
        model.scanInputDevices(false)
    }
}
