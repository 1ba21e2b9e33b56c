/*
 * Collects system-bar requests and applies them through WindowInsetsControllerCompat. show and
 * hide update two bit masks, and each clears its types from the other mask. commit sends only the
 * masks that are not empty, then clears both. The three subclasses only choose which view backs
 * the controller; Api30Impl uses the window's own decor view.
 */
package app.insets

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shows and hides system bars by WindowInsetsCompat.Type mask (1 status bars, 2 navigation bars).
 * show/hide only collect the request; [Controller.commit] applies it to the window.
 */
object SystemBarController {
    abstract class Controller(window: Window, decorView: View) {
        private val insetsController = WindowInsetsControllerCompat(window, decorView)
        private var showTypes = 0
        private var hideTypes = 0

        /**
         * For the same type, the later request wins. For example, hide(3) then show(1) leaves show
         * 1 and hide 2.
         */
        fun show(types: Int) {
            showTypes = showTypes or types
            hideTypes = hideTypes and types.inv()
        }

        fun hide(types: Int) {
            hideTypes = hideTypes or types
            showTypes = showTypes and types.inv()
        }

        fun commit() {
            if (showTypes != 0) insetsController.show(showTypes)
            if (hideTypes != 0) insetsController.hide(hideTypes)
            // Both masks are cleared after every commit, so a second commit with no new requests
            // sends nothing.
            showTypes = 0
            hideTypes = 0
        }
    }

    /** API 30+: the window's own insets controller. */
    class Api30Impl(window: Window) : Controller(window, window.decorView)

    /** API 26-29: system UI visibility flags on the decor view. */
    class Api26Impl(decorView: View, window: Window) : Controller(window, decorView)

    /** Below API 26. */
    class BaseImpl(decorView: View, window: Window) : Controller(window, decorView)
}
