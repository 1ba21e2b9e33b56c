/*
 * Factory that builds a WebView for a Context. When an activity can be found, it wraps the view in
 * AgentWeb with a colored indicator, download settings, a Compose error view and a title listener,
 * then starts loading webUrl. The result is stored in the shared agentWeb, which LoadUrlAction
 * reads.
 */
package app.lazylist

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import app.common.getActivity
import app.functions2.UnaryFunction
import app.webview.DownloadSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebUIControllerImplBase

class WebViewFactory(
    val color: Int,
    val webUrl: String,
    val dirty: Int,
    val onUpdateTitle: UnaryFunction<String, Unit>
) :
    UnaryFunction<Context, WebView> {
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            // When no activity is found, a bare WebView is returned and agentWeb keeps its
            // previous value.
            getActivity(context)?.let { activity ->
                agentWeb = AgentWeb.with(activity)
                    .setAgentWebParent(this, ViewGroup.LayoutParams(-1, -1))
                    .useDefaultIndicator(color)
                    .setAgentWebUIController(AgentWebUIControllerImplBase())
                    .setAgentWebWebSettings(DownloadSettings(activity))
                    .setMainFrameErrorView(
                        ComposeView(context).apply {
                            // When the main frame fails, this ComposeView is shown, and it renders
                            // WebPageContent for the same webUrl.
                            setContent {
                                WebPageContent(webUrl)
                            }
                        }
                    )
                    .useMiddlewareWebChrome(TitleChromeClient(onUpdateTitle))
                    .createAgentWeb()
                    .ready()
                    .go(webUrl)
            }
        }
    }
}
