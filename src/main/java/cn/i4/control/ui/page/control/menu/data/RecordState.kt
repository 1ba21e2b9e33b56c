/*
 * Recording indicator state: visibility and duration, defaulting to hidden and zero.
 */
package cn.i4.control.ui.page.control.menu.data

import androidx.annotation.Keep

@Keep
data class RecordState(
    val recordShow: Boolean = false,
    val recordDuration : Long = 0L
)
