/*
 * Gives shorter names to the letter, combo, function and navigation key lists from
 * KeyboardShortcuts, read when the object initializes.
 */
package app.keyboard.shortcut

import app.keyboard2.KeyboardShortcuts
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

object ShortcutGroups {
    // 分组数据
    val allGroups: List<List<KeyboardShortcutState>> = KeyboardShortcuts.letterKeys
    val commonShortcuts = KeyboardShortcuts.comboShortcuts
    val functionShortcuts = KeyboardShortcuts.functionKeys
    val navigationShortcuts = KeyboardShortcuts.navigationKeys
}
