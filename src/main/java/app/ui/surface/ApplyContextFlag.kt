/*
 * Switches an activity's window between the full-screen control mode and the normal page mode.
 */
package app.ui.surface

import android.app.Activity
import android.content.Context
import app.device2.StatusBarUtils

/**
 * Sets the window of [context]'s activity up for the remote-control surface ([fullscreen] true:
 * no status bar, screen kept on) or back for the ordinary pages (false).
 */
fun applyContextFlag(context: Context, fullscreen: Boolean) {
    // A context that is not itself an Activity leaves the window unchanged.
    val activity = context as? Activity ?: return
    StatusBarUtils.setFullscreenFlags(activity, showStatusBar = !fullscreen, allowScreenOff = !fullscreen)
}
