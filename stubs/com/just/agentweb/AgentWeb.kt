// Stand-in for AgentWeb (com.just.agentweb, not served); only the members the app calls, on
// Android's own WebView.
package com.just.agentweb

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/** The web view, its parent layout and the loader, as built by [AgentBuilder]. */
class AgentWeb internal constructor(
    val activity: Activity,
    val webCreator: WebCreator,
    private val permissionInterceptor: PermissionInterceptor,
) {
    val urlLoader: UrlLoader = UrlLoader(webCreator.webView)

    fun getPermissionInterceptor(): PermissionInterceptor = permissionInterceptor

    companion object {
        @JvmStatic
        fun with(activity: Activity): AgentBuilder = AgentBuilder(activity)
    }
}

class UrlLoader(private val webView: WebView) {
    fun loadUrl(url: String) = webView.loadUrl(url)
}

class WebCreator(val webView: WebView, val webParentLayout: FrameLayout)

/** Lets the app decide about permissions a page asks for; none is asked here. */
interface PermissionInterceptor {
    fun intercept(url: String?, permissions: Array<String>?, action: String?): Boolean
}

/** What setting a listener on the web view hands back. */
interface WebListenerManager

class AgentBuilder internal constructor(private val activity: Activity) {
    internal var parent: ViewGroup? = null
    internal var layoutParams: ViewGroup.LayoutParams? = null
    internal var indicatorColor: Int = Color.TRANSPARENT
    internal var indicatorHeight: Int = 0
    internal var settings: AbsAgentWebSettings? = null
    internal var errorView: View? = null
    internal var chromeClient: MiddlewareWebChromeBase? = null
    internal var uiController: AgentWebUIControllerImplBase? = null

    fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): AgentBuilder {
        this.parent = parent; this.layoutParams = layoutParams; return this
    }

    /**
     * The colour and height are only stored here, and no progress bar is drawn, unlike AgentWeb's
     * default indicator.
     */
    fun useDefaultIndicator(color: Int): AgentBuilder { indicatorColor = color; return this }

    fun useDefaultIndicator(color: Int, height: Int): AgentBuilder {
        indicatorColor = color; indicatorHeight = height; return this
    }

    /**
     * Stored but never used here, while AgentWeb sends the page's dialogs and prompts through this
     * controller.
     */
    fun setAgentWebUIController(controller: AgentWebUIControllerImplBase): AgentBuilder { uiController = controller; return this }
    fun setAgentWebWebSettings(settings: AbsAgentWebSettings): AgentBuilder { this.settings = settings; return this }
    fun setMainFrameErrorView(view: View): AgentBuilder { errorView = view; return this }
    fun useMiddlewareWebChrome(client: MiddlewareWebChromeBase): AgentBuilder { chromeClient = client; return this }

    fun createAgentWeb(): PreAgentWeb = PreAgentWeb(this, activity)
}

class PreAgentWeb internal constructor(private val builder: AgentBuilder, private val activity: Activity) {
    private var agentWeb: AgentWeb? = null

    fun ready(): PreAgentWeb {
        if (agentWeb != null) return this
        val layout = FrameLayout(activity)
        val webView = WebView(activity)
        layout.addView(webView, FrameLayout.LayoutParams(-1, -1))
        val errorView = builder.errorView
        if (errorView != null) {
            errorView.visibility = View.GONE
            layout.addView(errorView, FrameLayout.LayoutParams(-1, -1))
        }
        builder.parent?.addView(layout, builder.layoutParams ?: ViewGroup.LayoutParams(-1, -1))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = builder.chromeClient ?: WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) errorView?.visibility = View.VISIBLE
            }
        }
        val web = AgentWeb(activity, WebCreator(webView, layout), object : PermissionInterceptor {
            override fun intercept(url: String?, permissions: Array<String>?, action: String?): Boolean = false
        })
        builder.settings?.let {
            it.mAgentWeb = web
            it.bind(web)
            it.setDownloader(webView, null)
        }
        agentWeb = web
        return this
    }

    fun go(url: String?): AgentWeb {
        ready()
        val web = agentWeb!!
        if (!url.isNullOrEmpty()) web.urlLoader.loadUrl(url)
        return web
    }
}

/** Web settings applied to each created web view; subclasses may replace the downloader. */
abstract class AbsAgentWebSettings {
    lateinit var mAgentWeb: AgentWeb

    protected abstract fun bindAgentWebSupport(agentWeb: AgentWeb)

    open fun setDownloader(webView: WebView, listener: DownloadListener?): WebListenerManager {
        webView.setDownloadListener(listener)
        return object : WebListenerManager {}
    }

    internal fun bind(agentWeb: AgentWeb) = bindAgentWebSupport(agentWeb)
}

/** Chrome client the app extends; the page title and the rest go through [WebChromeClient]. */
open class MiddlewareWebChromeBase : WebChromeClient()

/** Dialogs and prompts of the web view: the platform's defaults. */
open class AgentWebUIControllerImplBase

/** Downloads a page offers: builds a request for the url and queues it. */
open class DefaultDownloadImpl(
    private val activity: Activity,
    private val webView: WebView,
    private val permissionInterceptor: PermissionInterceptor?,
) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        taskEnqueue(createResourceRequest(url))
    }

    protected open fun createResourceRequest(url: String): app.download.ResourceRequest<*> {
        app.download.DownloadFactory.create(activity)
        val request = app.download.ResourceRequest.of(app.download.DownloadFactory.DEFAULT_RESOURCE)
        request.params.setUrl(url)
        return request
    }

    protected open fun taskEnqueue(request: app.download.ResourceRequest<*>?) {
        request?.enqueue()
    }
}
