/*
 * Holds the progress of drawing a new gesture; it starts at Init.
 */
package cn.i4.security.ui.page.gesture_setting

import androidx.annotation.Keep
import app.comparators.ProcessState

@Keep
data class GestureLockUIState(
    val lockState: ProcessState = ProcessState.Init
)
