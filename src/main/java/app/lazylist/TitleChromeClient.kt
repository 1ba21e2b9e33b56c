/*
 * Chrome middleware that forwards page titles to onTitle, after AgentWeb's own handling has run.
 */
package app.lazylist

import android.webkit.WebView
import app.functions2.UnaryFunction
import com.just.agentweb.MiddlewareWebChromeBase

class TitleChromeClient(
    val onTitle: UnaryFunction<String, Unit>,
) : MiddlewareWebChromeBase() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Empty titles and "about:blank" are dropped, so onTitle only sees real titles.
        title?.takeIf { it.isNotEmpty() }
            ?.takeIf { it != "about:blank" }
            ?.let {
                onTitle(it)
            }
    }
}
