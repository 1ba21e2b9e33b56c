/*
 * Wraps ClipboardUtils so callers copy text with one plain call.
 */
package common

import com.blankj.utilcode.util.ClipboardUtils

/** Copies text to the system clipboard. */
object ClipboardHelper {
    fun copyText(text: CharSequence) {
        ClipboardUtils.copyText(text)
    }
}
