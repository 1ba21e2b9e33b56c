/*
 * Holds one immutable snapshot of the keyboard screen's flags and data. Every panel and dialog
 * starts hidden, the layout starts portrait and input starts enabled. As a data class, a changed
 * state is made with copy.
 */
package cn.i4.control.ui.page.control.keyboard.controller

import androidx.annotation.Keep
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import app.keyboard2.KeyboardShortcuts

/**
 * By default customShortcutKeysData is an empty list and topStates is the shared
 * KeyboardShortcuts.topCategories, so a fresh state has no custom keys.
 */
@Keep
data class KeyboardUiState(
    val showShortcutTop: Boolean = false,
    val topStates: List<KeyboardShortcutTopState> = KeyboardShortcuts.topCategories,
    val showQuick: Boolean = false,
    val isPortrait: Boolean = true,
    val showAbcNumber: Boolean = false,
    val showKeyboardMore: Boolean = false,
    val requesterUsbFocus: Int = 0,
    val isKeyboardInout: Boolean = false,
    val showCustom: Boolean = false,
    val customShortcutKeysData: List<CustomShortcutKeysTable> = arrayListOf(),
    val showShortcutKeysSettingDialog:Boolean = false,
    val showShortcutKeysAddDialog:Boolean = false,
    val enabled: Boolean = true,
    val showKeyboard: Boolean = false
)
