/*
 * Adds a tap detector that hides the soft input of activity; keying on activity restarts it for a
 * new activity, and null makes taps do nothing.
 */
package app.keyboard

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.blankj.utilcode.util.KeyboardUtils

/** A tap on the content outside a text field closes the soft keyboard of [activity]. */
fun Modifier.autoCloseKeyboard(activity: Activity?): Modifier = pointerInput(activity) {
    detectTapGestures(onTap = { activity?.let { KeyboardUtils.hideSoftInput(it) } })
}
