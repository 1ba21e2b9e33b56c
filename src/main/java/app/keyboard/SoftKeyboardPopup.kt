/*
 * A zero-width, full-height, transparent popup is shown at the top of the activity's content with
 * ADJUST_RESIZE, so the input method resizes it. After every global layout of its view, measure
 * compares the visible frame's bottom with the root view height to infer the keyboard height. It
 * calls listener only when that height changes.
 */
package app.keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.view.Gravity

/**
 * Invisible full-height popup over the activity that measures the soft keyboard: after each layout
 * it reports (shown, height in px) to [listener] when the height changed.
 */
class SoftKeyboardPopup(
    private val activity: Activity,
    private val listener: (Boolean, Int) -> Unit
) : PopupWindow(activity) {

    /**
     * A measured height is always 0 or more, so -1 makes the first measure report even when no
     * keyboard is shown.
     */
    private var lastHeight = -1

    init {
        val view = View(activity)
        contentView = view
        // Zero width keeps the popup out of sight; the full height is what the soft-input resize
        // shrinks.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        view.viewTreeObserver.addOnGlobalLayoutListener { measure() }
        val parent = activity.findViewById<View>(android.R.id.content)
        // Shown once the content view is attached; a view without a window token cannot anchor it.
        parent?.post { if (parent.windowToken != null) showAtLocation(parent, Gravity.TOP, 0, 0) }
    }

    private fun measure() {
        val rect = Rect()
        contentView?.getWindowVisibleDisplayFrame(rect) ?: return
        val screenHeight = activity.window.decorView.rootView.height
        val navigationBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.decorView.rootWindowInsets?.stableInsetBottom ?: 0
        } else 0
        // For example, root 2400, visible bottom 1500 and bar 126 give a gap of 900, which is
        // reported as shown with 900. A bottom of 2274 gives a gap of 126, not above the bar, so 0
        // is reported.
        val bottomGap = (screenHeight - rect.bottom).coerceAtLeast(0)
        // A gap no larger than the navigation bar means no keyboard; a keyboard's height keeps the bar's part.
        val keyboardHeight = if (bottomGap > navigationBarHeight) bottomGap else 0
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            listener(keyboardHeight > 0, keyboardHeight)
        }
    }
}
