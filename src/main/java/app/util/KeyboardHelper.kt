/*
 * Shared keyboard measurement plus a hide call that accepts null.
 */
package app.util

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Soft-keyboard state kept by the app: [decorViewDelta] is the gap between the decor view and the
 * visible frame measured while no keyboard shows (the system bars), taken off later gaps.
 */
object KeyboardHelper {
    /**
     * JvmField makes this a plain static field for Java callers; it stays 0 until a measurement is
     * stored.
     */
    @JvmField
    var decorViewDelta: Int = 0

    /** A null activity is ignored. */
    fun hideSoftInput(activity: Activity?) {
        if (activity != null) KeyboardUtils.hideSoftInput(activity)
    }
}
