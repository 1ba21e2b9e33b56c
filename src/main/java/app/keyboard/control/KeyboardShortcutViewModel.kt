package app.keyboard.control

import app.keyboard.keymap.KeyCategory
import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState
import cn.i4.remote.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import proto.DesktopExtensions
import remote.listener.DeviceControlListener
import remote.listener.ShortcutRepository

/**
 * 键盘快捷键视图模型
 * 
 * 管理键盘快捷键的UI状态和操作，包括：
 * - 修饰键状态管理（Ctrl、Shift、Alt、Win等）
 * - 快捷键发送逻辑
 * - Win+L 锁屏处理
 */
class KeyboardShortcutViewModel(
    val inputController: DeviceControlListener,
    val customShortcutKeysRepository: ShortcutRepository
) {
    // 可变的 UI 状态流
    val uiState = MutableStateFlow(KeyboardUiState())
    
    // 暴露给 UI 层使用的只读状态流
    val uiStateFlow = uiState.asStateFlow()

    /**
     * 发送键盘快捷键
     * 
     * 锁屏键，或已选中 Win 键时的 L 键，发送锁屏指令；
     * 其余按键发送其键码
     * 
     * @param keyboardShortcutState 要发送的快捷键状态
     */
    fun sendKey(keyboardShortcutState: KeyboardShortcutState) {
        // The Win check is read from the derived state, so a Win toggle made just before this call
        // may not be seen yet.
        val isWinKeyChecked = uiStateFlow.value.topStates.any { it.keyboardType == KeyCategory.WindowsKey && it.check.value }
        // Two cases mean lock: the Win+L key itself, or a plain L while Win is held. Any other
        // key, L included, goes through as its key codes.
        if (keyboardShortcutState.keyName == R.string.control_win_l || (isWinKeyChecked && keyboardShortcutState.keyName == R.string.control_l)) {
            // Locking is sent as a power action, not as key codes, so Win and L are never sent as
            // keys here.
            inputController.sendPowerAction(DesktopExtensions.PowerControl.Action.ACTION_LOCK)
            // Returning here stops the Win+L path from also sending its usb_keycode array.
            return
        }

        // The whole usb_keycode array is passed in one call, so a combo's keys go out together.
        val keyCodes = keyboardShortcutState.usb_keycode
        inputController.setExcludedRegions(keyCodes)
    }

    /**
     * 检查是否有任何修饰键被选中
     * 
     * @return 如果Ctrl、Shift、Alt或Win键中任何一个被选中，返回true
     */
    fun isAnyModifierChecked(): Boolean {
        // The result is true if any one of Ctrl, Shift, Alt or Win is checked, not just Ctrl. With
        // an empty topStates list it is false.
        val isCtrlChecked = uiState.value.topStates.any {
            (it.keyboardType == KeyCategory.Ctrl && it.check.value) ||
                    (it.keyboardType == KeyCategory.Shift && it.check.value) ||
                    (it.keyboardType == KeyCategory.Alt && it.check.value) ||
                    (it.keyboardType == KeyCategory.WindowsKey && it.check.value)
        }
        return isCtrlChecked
    }

    /**
     * 发送按键状态变化
     * 
     * 直接发送按键的按下或释放状态
     * 
     * @param keyCode 按键码
     * @param checked 按键是否被按下
     */
    fun sendKeyState(keyCode: Int, checked: Boolean) {
        // True means pressed and false means released. Each call carries a single key code wrapped
        // in a one-element array.
        if (checked) {
            inputController.setHotkeys(intArrayOf(keyCode))
        } else {
            inputController.setRegions(intArrayOf(keyCode))
        }
    }

    /**
     * 更新UI状态
     * 
     * 通过 compareAndSet 循环原子地更新UI状态
     * 
     * @param function 状态更新函数，接收当前状态并返回新状态
     */
    inline fun updateUiState(function: (KeyboardUiState) -> KeyboardUiState) {
        // If another writer changes uiState between the read and compareAndSet, the loop reads
        // again and reapplies function. Because of this, function may run more than once and must
        // have no side effects.
        var value: KeyboardUiState
        do {
            value = uiState.value
        } while (!uiState.compareAndSet(value, function(value)))
    }

    /**
     * 设置快捷键功能的启用状态
     * 
     * @param enabled 是否启用快捷键功能
     */
    fun setEnabled(enabled: Boolean) {
        // Only enabled changes. The copy keeps every other field of the current state.
        updateUiState {
            it.copy(enabled = enabled)
        }
    }
}
