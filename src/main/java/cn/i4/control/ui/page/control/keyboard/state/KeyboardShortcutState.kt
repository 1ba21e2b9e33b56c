/*
 * Immutable keyboard shortcut entry: a label resource, optional icon resource and USB keycodes.
 */
package cn.i4.control.ui.page.control.keyboard.state

import androidx.annotation.Keep
import cn.i4.remote.R

@Keep
data class KeyboardShortcutState(
    val keyName: Int = R.string.public_empty,
    val keyRes: Int? = null,
    val usb_keycode: IntArray,  //USB Keycode
)
