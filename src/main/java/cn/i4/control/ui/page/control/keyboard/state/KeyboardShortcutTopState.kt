/*
 * One top-row keyboard key with label, optional image and optional USB keycode, in a KeyCategory
 * defaulting to HotKey.
 */
package cn.i4.control.ui.page.control.keyboard.state

import androidx.annotation.Keep
import cn.i4.remote.R
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.keyboard.keymap.KeyCategory

/**
 * check is a Compose MutableState, so toggling it recomposes readers without copying the object.
 */
@Keep
data class KeyboardShortcutTopState(
    val keyName : Int = R.string.public_empty,
    val keyImage : Int? = null,
    var keyboardType : KeyCategory = KeyCategory.HotKey,
    val usb_keycode : Int? = null,  //USB Keycode
    var check : MutableState<Boolean> = mutableStateOf(false)
)
