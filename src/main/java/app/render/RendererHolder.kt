/*
 * Process-wide slot for one YuvRenderer; it stays null until some code assigns it.
 */
package app.render

import android.annotation.SuppressLint

object RendererHolder {
    @SuppressLint("StaticFieldLeak")
    var instance: YuvRenderer? = null
}
