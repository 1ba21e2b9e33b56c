/*
 * Helps an activity's window: it sets orientation from a numeric code, shows or hides the soft
 * keyboard, and shows or hides system bars through a version-specific SystemBarController.
 * toggleKeyboard estimates whether the keyboard is already open from the decor view's hidden
 * height. It keeps a baseline in KeyboardHelper.decorViewDelta between calls.
 */
package app.device2

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.inputmethod.InputMethodManager
import app.common.getActivity
import app.insets.SystemBarController
import com.blankj.utilcode.util.BarUtils as BarHelper
import app.util.KeyboardHelper
import com.blankj.utilcode.util.Utils

object WindowUtils {
    fun setOrientation(activity: Activity, orientation: Int) {
        // Only 0, 1 and 2 are handled; any other value leaves requestedOrientation unchanged.
        when (orientation) {
            0 -> {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            }

            1 -> {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            }

            2 -> {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            }
        }
    }

    fun toggleKeyboard(context: Context, isShow: Boolean) {
        if (isShow) {
            val activity = context.getActivity() ?: return
            val window = activity.window
            val decorView = window.decorView
            val rect = Rect().apply {
                decorView.getWindowVisibleDisplayFrame(this)
            }
            Log.d(
                "KeyboardUtils",
                "getDecorViewInvisibleHeight: ${decorView.bottom - rect.bottom}"
            )
            // This is the gap between the decor view's bottom and the visible frame, e.g. a decor
            // bottom of 2400 and a visible bottom of 2280 give 120.
            val bottom = Math.abs(decorView.bottom - rect.bottom)
            var navigationBarHeight = 0
            val navigationBarHeightIdentifier =
                Resources.getSystem().getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
                )
            // The identifier is 0 when the resource is absent, which leaves navigationBarHeight at
            // 0.
            if (navigationBarHeightIdentifier != 0) {
                navigationBarHeight = Resources.getSystem().getDimensionPixelSize(
                    navigationBarHeightIdentifier
                )
            }
            val height: Int
            // A gap no larger than both bars counts as no keyboard and becomes the baseline. With
            // bars of 126 + 80 = 206, a gap of 120 sets decorViewDelta to 120, and a later gap of
            // 1000 gives a height of 880.
            if (bottom <= navigationBarHeight + BarHelper.getStatusBarHeight()) {
                KeyboardHelper.decorViewDelta = bottom
                height = 0
            } else {
                height = bottom - KeyboardHelper.decorViewDelta
            }
            // toggleSoftInput is called only when no keyboard height is measured, so an open
            // keyboard is left as it is.
            if (height <= 0) {
                val imm =
                    Utils.getApp()
                        .getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager?
                imm?.toggleSoftInput(0, 0)
            }
        } else {
            KeyboardHelper.hideSoftInput(context.getActivity())
        }
    }

    fun setSystemBarsVisible(context: Context, isShow: Boolean) {
        val activity = context.getActivity() ?: return
        val window = activity.window ?: return
        val decorView = window.decorView
        // Api30Impl is used from API 30 (R), Api26Impl from API 26 (O), and BaseImpl below that.
        val controller: SystemBarController.Controller = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                SystemBarController.Api30Impl(window)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                SystemBarController.Api26Impl(
                    decorView,
                    window
                )
            }
            else -> {
                SystemBarController.BaseImpl(
                    decorView,
                    window
                )
            }
        }

        if (isShow) {
            controller.show(1)
            controller.show(2)
        } else {
            controller.hide(1)
            controller.hide(2)
        }

        controller.commit()
    }
}
