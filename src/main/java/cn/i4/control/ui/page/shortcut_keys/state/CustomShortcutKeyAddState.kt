/*
 * Holds the add-custom-shortcut screen as one value: the nickname text and the save and dialog
 * flags change by copying, while the three shortcut lists live in MutableState holders, with the
 * system and keyboard lists starting from the presets' current values.
 */
package cn.i4.control.ui.page.shortcut_keys.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.annotation.Keep
import app.shortcut.ShortcutKeyPresets
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Because copy() is shallow, it keeps the same list holders, so every copy shares them.
 */
@Keep
data class CustomShortcutKeyAddState(
    val customShortcutKeysData: MutableState<MutableList<CustomShortcutKeysTable>> = mutableStateOf(
        mutableListOf()
    ),
    val isSaveEnable: Boolean = false,
    val currentShortcutKeyNickname: TextFieldValue = TextFieldValue(),

    // 系统操作
    val isSystemOperation: Boolean = false,
    val systemOperationData: MutableState<MutableList<CustomShortcutKeysTable>> =
        mutableStateOf(ShortcutKeyPresets.systemShortcuts.value),

    // 键盘按键
    val keyboardKeyData: MutableState<MutableList<CustomShortcutKeysTable>> =
        mutableStateOf(ShortcutKeyPresets.keyboardShortcuts.value),

    // 保存弹框
    val saveDialog: Boolean = false,
)
