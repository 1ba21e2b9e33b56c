/*
 * Builds the fixed key tables for the keyboard control: the top category bar, multi-key combos, a
 * four-row letter and digit pad, and two orderings of one set of function and navigation keys.
 * Each entry is a KeyboardShortcutState made through addShortcut, with a label string, an optional
 * icon and an IntArray of key codes. Each table is a lazy ArrayList, built on first read and then
 * returned as the same instance, so a change made by one caller is seen by every other. Codes are
 * written in decimal, with 458752 (0x07 << 16) plus a usage ID giving each key.
 */
package app.keyboard2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.keyboard.keymap.KeyCategory
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState
import cn.i4.remote.R

// 键值为 HID 键盘用法码（用法页 0x07，即 0x07 << 16 | 用法 ID）
object KeyboardShortcuts {

    /**
     * Appends one entry to the given list in place. nameRes defaults to R.string.public_empty and
     * iconRes to null, so the arrow entries, which pass only iconRes and keys, get an icon and the
     * empty label string.
     */
    private fun addShortcut(list: ArrayList<KeyboardShortcutState>, @StringRes nameRes: Int = R.string.public_empty, @DrawableRes iconRes: Int? = null, keys: IntArray) {
        list.add(KeyboardShortcutState(nameRes, iconRes, keys))
    }

    // 按键快捷键 - 顶部分类
    val topCategories by lazy {
        // Eight categories, kept in insertion order. Only Ctrl, Shift, Alt and WindowsKey pass a
        // usb_keycode; Custom, HotKey, More and Close pass none.
        val categories = ArrayList<KeyboardShortcutTopState>()
        categories.add(KeyboardShortcutTopState(R.string.control_custom, keyboardType = KeyCategory.Custom))
        categories.add(KeyboardShortcutTopState(R.string.control_hot_key, keyboardType = KeyCategory.HotKey))
        // 458976 = 458752 + 224 (0xE0). Shift, Alt and WindowsKey follow as 225, 226 and 227, so
        // the four modifier codes are consecutive.
        categories.add(KeyboardShortcutTopState(R.string.control_ctrl, keyboardType = KeyCategory.Ctrl, usb_keycode = 458976))
        categories.add(KeyboardShortcutTopState(R.string.control_shift, keyboardType = KeyCategory.Shift, usb_keycode = 458977))
        categories.add(KeyboardShortcutTopState(R.string.control_alt, keyboardType = KeyCategory.Alt, usb_keycode = 458978))
        // WindowsKey and More get a keyImage drawable instead of a label string resource.
        categories.add(KeyboardShortcutTopState(keyImage = R.drawable.control_svg_window, keyboardType = KeyCategory.WindowsKey, usb_keycode = 458979))
        categories.add(KeyboardShortcutTopState(keyImage = R.drawable.control_svg_more, keyboardType = KeyCategory.More))
        categories.add(KeyboardShortcutTopState(R.string.control_close, keyboardType = KeyCategory.Close))
        categories
    }

    // 快捷键组合
    val comboShortcuts by lazy {
        // Sixteen combos. In every array the modifier codes come first and the last element is the
        // non-modifier key. For example, Ctrl+C is 458976 (usage 224) followed by 458758 (usage
        // 6).
        val shortcuts = ArrayList<KeyboardShortcutState>()
        addShortcut(shortcuts,R.string.control_ctrl_c,null, intArrayOf(458976, 458758))
        addShortcut(shortcuts,R.string.control_ctrl_v,null, intArrayOf(458976, 458777))
        addShortcut(shortcuts,R.string.control_ctrl_x,null, intArrayOf(458976, 458779))
        addShortcut(shortcuts,R.string.control_ctrl_a,null, intArrayOf(458976, 458756))
        addShortcut(shortcuts,R.string.control_ctrl_z,null, intArrayOf(458976, 458781))
        addShortcut(shortcuts,R.string.control_ctrl_s,null, intArrayOf(458976, 458774))
        // Win combos reuse the letter codes from letterKeys; 458759 here is the same code as the D
        // entry.
        addShortcut(shortcuts,R.string.control_win_d,null, intArrayOf(458979, 458759))
        addShortcut(shortcuts,R.string.control_win_tab,null, intArrayOf(458979, 458795))
        // 458813 is the F4 code from functionKeys, and the Alt+PrtScn entry below reuses its
        // PrtScr code 458822.
        addShortcut(shortcuts,R.string.control_alt_f4,null, intArrayOf(458978, 458813))
        addShortcut(shortcuts,R.string.control_win_r,null, intArrayOf(458979, 458773))
        addShortcut(shortcuts,R.string.control_win_l,null, intArrayOf(458979, 458767))
        addShortcut(shortcuts,R.string.control_win_e,null, intArrayOf(458979, 458760))
        // The two three-key combos each carry two modifiers, and their last codes match the Esc
        // and Del entries.
        addShortcut(shortcuts,R.string.control_ctrl_shift_esc,null, intArrayOf(458976, 458977, 458793))
        addShortcut(shortcuts,R.string.control_ctrl_alt_del,null, intArrayOf(458976, 458978, 458828))
        addShortcut(shortcuts,R.string.control_alt_prtscn,null, intArrayOf(458978, 458822))
        addShortcut(shortcuts,R.string.control_win_q,null, intArrayOf(458979, 458772))
        shortcuts
    }

    // 字母键
    val letterKeys by lazy {
        // A list of four rows, appended in order so callers index them as 0 to 3. keys1 has 10
        // entries, keys2 and keys3 have 9 each, and keys4 has 10.
        val shortcuts = ArrayList<ArrayList<KeyboardShortcutState>>()

        val keys1 = ArrayList<KeyboardShortcutState>()
        // Entries follow key position, not code order. Q is 458752 + 20 and W is 458752 + 26, so
        // the codes jump within a row.
        addShortcut(keys1,R.string.control_q,null,intArrayOf(458772))
        addShortcut(keys1,R.string.control_w,null,intArrayOf(458778))
        addShortcut(keys1,R.string.control_e,null,intArrayOf(458760))
        addShortcut(keys1,R.string.control_r,null,intArrayOf(458773))
        addShortcut(keys1,R.string.control_t,null,intArrayOf(458775))
        addShortcut(keys1,R.string.control_y,null,intArrayOf(458780))
        addShortcut(keys1,R.string.control_u,null,intArrayOf(458776))
        addShortcut(keys1,R.string.control_i,null,intArrayOf(458764))
        addShortcut(keys1,R.string.control_o,null,intArrayOf(458770))
        addShortcut(keys1,R.string.control_p,null,intArrayOf(458771))
        shortcuts.add(keys1)

        val keys2 = ArrayList<KeyboardShortcutState>()
        addShortcut(keys2,R.string.control_a,null,intArrayOf(458756))
        addShortcut(keys2,R.string.control_s,null,intArrayOf(458774))
        addShortcut(keys2,R.string.control_d,null,intArrayOf(458759))
        addShortcut(keys2,R.string.control_f,null,intArrayOf(458761))
        addShortcut(keys2,R.string.control_g,null,intArrayOf(458762))
        addShortcut(keys2,R.string.control_h,null,intArrayOf(458763))
        addShortcut(keys2,R.string.control_j,null,intArrayOf(458765))
        addShortcut(keys2,R.string.control_k,null,intArrayOf(458766))
        addShortcut(keys2,R.string.control_l,null,intArrayOf(458767))
        shortcuts.add(keys2)

        val keys3 = ArrayList<KeyboardShortcutState>()
        // This row starts with Space (458796, usage 44) and ends with Del (458828, usage 76), the
        // same Del code that functionKeys and navigationKeys use.
        addShortcut(keys3,R.string.control_space,null,intArrayOf(458796))
        addShortcut(keys3,R.string.control_z,null,intArrayOf(458781))
        addShortcut(keys3,R.string.control_x,null,intArrayOf(458779))
        addShortcut(keys3,R.string.control_c,null,intArrayOf(458758))
        addShortcut(keys3,R.string.control_v,null,intArrayOf(458777))
        addShortcut(keys3,R.string.control_b,null,intArrayOf(458757))
        addShortcut(keys3,R.string.control_n,null,intArrayOf(458769))
        addShortcut(keys3,R.string.control_m,null,intArrayOf(458768))
        addShortcut(keys3,R.string.control_del,null,intArrayOf(458828))
        shortcuts.add(keys3)

        val keys4 = ArrayList<KeyboardShortcutState>()
        // Digit codes run from 458782 to 458791 in row order, with 0 last at 458791 (usage 39),
        // right after 9.
        addShortcut(keys4,R.string.control_1,null,intArrayOf(458782))
        addShortcut(keys4,R.string.control_2,null,intArrayOf(458783))
        addShortcut(keys4,R.string.control_3,null,intArrayOf(458784))
        addShortcut(keys4,R.string.control_4,null,intArrayOf(458785))
        addShortcut(keys4,R.string.control_5,null,intArrayOf(458786))
        addShortcut(keys4,R.string.control_6,null,intArrayOf(458787))
        addShortcut(keys4,R.string.control_7,null,intArrayOf(458788))
        addShortcut(keys4,R.string.control_8,null,intArrayOf(458789))
        addShortcut(keys4,R.string.control_9,null,intArrayOf(458790))
        addShortcut(keys4,R.string.control_0,null,intArrayOf(458791))
        shortcuts.add(keys4)

        shortcuts
    }

    // 功能键
    val functionKeys by lazy {
        // 27 entries. The first 21, F1 to F12 and then PrtScr through PgDn, rise one by one from
        // 458810 to 458830. The last six are Esc, Up, Tab, Left, Down and Right.
        val shortcuts = ArrayList<KeyboardShortcutState>()
        addShortcut(shortcuts,R.string.control_f1,null,intArrayOf(458810))
        addShortcut(shortcuts,R.string.control_f2,null,intArrayOf(458811))
        addShortcut(shortcuts,R.string.control_f3,null,intArrayOf(458812))
        addShortcut(shortcuts,R.string.control_f4,null,intArrayOf(458813))
        addShortcut(shortcuts,R.string.control_f5,null,intArrayOf(458814))
        addShortcut(shortcuts,R.string.control_f6,null,intArrayOf(458815))
        addShortcut(shortcuts,R.string.control_f7,null,intArrayOf(458816))
        addShortcut(shortcuts,R.string.control_f8,null,intArrayOf(458817))
        addShortcut(shortcuts,R.string.control_f9,null,intArrayOf(458818))
        addShortcut(shortcuts,R.string.control_f10,null,intArrayOf(458819))
        addShortcut(shortcuts,R.string.control_f11,null,intArrayOf(458820))
        addShortcut(shortcuts,R.string.control_f12,null,intArrayOf(458821))
        addShortcut(shortcuts,R.string.control_prt_scr,null,intArrayOf(458822))
        addShortcut(shortcuts,R.string.control_scr_lk,null,intArrayOf(458823))
        addShortcut(shortcuts,R.string.control_pause,null,intArrayOf(458824))
        addShortcut(shortcuts,R.string.control_insert,null,intArrayOf(458825))
        addShortcut(shortcuts,R.string.control_home,null,intArrayOf(458826))
        addShortcut(shortcuts,R.string.control_pg_up,null,intArrayOf(458827))
        addShortcut(shortcuts,R.string.control_del,null,intArrayOf(458828))
        addShortcut(shortcuts,R.string.control_end,null,intArrayOf(458829))
        addShortcut(shortcuts,R.string.control_pg_dn,null,intArrayOf(458830))
        addShortcut(shortcuts,R.string.control_esc,null,intArrayOf(458793))
        // The arrows are not in code order: Up is 458834, Left 458832, Down 458833 and Right
        // 458831.
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_up,keys = intArrayOf(458834))
        addShortcut(shortcuts,R.string.control_tab,null,intArrayOf(458795))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_left,keys = intArrayOf(458832))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_down,keys = intArrayOf(458833))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_right,keys = intArrayOf(458831))
        shortcuts
    }

    // 功能键 - 另一种排列顺序
    val navigationKeys by lazy {
        // Holds the same 27 entries as functionKeys, reordered into three runs of nine. Each run
        // has four F keys, then a pair out of Insert/Home, Del/End or PgUp/PgDn, then three more
        // keys, with Left, Down and Right closing the last run.
        val shortcuts = ArrayList<KeyboardShortcutState>()
        addShortcut(shortcuts,R.string.control_f1,null,intArrayOf(458810))
        addShortcut(shortcuts,R.string.control_f2,null,intArrayOf(458811))
        addShortcut(shortcuts,R.string.control_f3,null,intArrayOf(458812))
        addShortcut(shortcuts,R.string.control_f4,null,intArrayOf(458813))
        addShortcut(shortcuts,R.string.control_insert,null,intArrayOf(458825))
        addShortcut(shortcuts,R.string.control_home,null,intArrayOf(458826))
        addShortcut(shortcuts,R.string.control_prt_scr,null,intArrayOf(458822))
        addShortcut(shortcuts,R.string.control_scr_lk,null,intArrayOf(458823))
        addShortcut(shortcuts,R.string.control_pause,null,intArrayOf(458824))
        // The second run of nine starts here at index 9 with F5.
        addShortcut(shortcuts,R.string.control_f5,null,intArrayOf(458814))
        addShortcut(shortcuts,R.string.control_f6,null,intArrayOf(458815))
        addShortcut(shortcuts,R.string.control_f7,null,intArrayOf(458816))
        addShortcut(shortcuts,R.string.control_f8,null,intArrayOf(458817))
        addShortcut(shortcuts,R.string.control_del,null,intArrayOf(458828))
        addShortcut(shortcuts,R.string.control_end,null,intArrayOf(458829))
        addShortcut(shortcuts,R.string.control_esc,null,intArrayOf(458793))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_up,keys = intArrayOf(458834))
        addShortcut(shortcuts,R.string.control_tab,null,intArrayOf(458795))
        // The third run of nine starts here at index 18 with F9.
        addShortcut(shortcuts,R.string.control_f9,null,intArrayOf(458818))
        addShortcut(shortcuts,R.string.control_f10,null,intArrayOf(458819))
        addShortcut(shortcuts,R.string.control_f11,null,intArrayOf(458820))
        addShortcut(shortcuts,R.string.control_f12,null,intArrayOf(458821))
        addShortcut(shortcuts,R.string.control_pg_up,null,intArrayOf(458827))
        addShortcut(shortcuts,R.string.control_pg_dn,null,intArrayOf(458830))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_left,keys = intArrayOf(458832))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_down,keys = intArrayOf(458833))
        addShortcut(shortcuts,iconRes = R.drawable.control_svg_arrow_right,keys = intArrayOf(458831))
        shortcuts
    }



}
