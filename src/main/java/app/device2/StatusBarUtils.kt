/*
 * Applies status bar color and icon style from Compose, and toggles an activity window's
 * fullscreen and keep-screen-on flags.
 */
package app.device2

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import app.systemui.rememberBarController
import app.systemui.setStatusBarColor
import app.theme.SharedState
import app.theme.UnitValues

object StatusBarUtils {
    @Composable
    fun applyStatusBarIcons(
        color: androidx.compose.ui.graphics.Color = (SharedState.defaultState.current as UnitValues).unit5,
        darkIcons: Boolean = true,
    ) {
        setStatusBarColor(
            rememberBarController(),
            color,
            darkIcons
        )
    }

    /**
     * Each flag is added or cleared on every call, so the window ends up matching only the latest
     * arguments.
     */
    fun setFullscreenFlags(
        activity: Activity,
        showStatusBar: Boolean,
        allowScreenOff: Boolean
    ) {
        // 状态栏显示 1024
        if (showStatusBar) {
            activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // 屏幕常亮 128
        if (allowScreenOff) {
            activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } else {
            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }
}
