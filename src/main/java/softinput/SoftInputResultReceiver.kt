/*
 * Logs, on the given handler's thread, whether a showSoftInput call left the keyboard visible.
 */
package softinput

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.LogUtils

/** Receives the outcome of a showSoftInput request and logs whether the keyboard came up. */
class SoftInputResultReceiver(handler: Handler) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // RESULT_UNCHANGED_SHOWN also counts, since the keyboard was already up. Either hidden
        // result gives false.
        val shown = resultCode == InputMethodManager.RESULT_SHOWN ||
            resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN
        LogUtils.d("[键盘] showSoftInput result: $resultCode, shown: $shown")
    }
}
