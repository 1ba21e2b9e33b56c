/*
 * Routes the web view's downloads through a custom downloader instead of the listener it is given.
 * setDownloader builds a DownloadImpl from the stored activity, the web view and the permission
 * interceptor. DownloadImpl overrides createResourceRequest to set up each request's parameters
 * and taskEnqueue to attach a DownloadListenerImpl before handing the request on. That listener
 * keeps the base behaviour, logs progress and shows a toast at the start and after a successful
 * result.
 */
package app.webview

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.webkit.DownloadListener
import android.webkit.WebView
import app.download.BaseDownloadListener
import app.download.DownloadFactory
import app.download.DownloadParams
import app.download.RequestDefaults
import app.download.ResourceRequest
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultDownloadImpl
import com.just.agentweb.PermissionInterceptor
import com.just.agentweb.WebListenerManager
import java.util.HashMap

/**
 * Web settings whose downloads go through [DownloadImpl].
 */
class DownloadSettings(activity: Activity) : AbsAgentWebSettings() {
    /**
     * Kept so that setDownloader can give the activity to the downloader it builds.
     */
    private val activity = activity

    override fun bindAgentWebSupport(agentWeb: AgentWeb) {
    }

    /**
     * The listener argument is ignored. The web view gets a new DownloadImpl, registered through
     * the base implementation.
     */
    override fun setDownloader(webView: WebView, listener: DownloadListener?): WebListenerManager {
        return super.setDownloader(
            webView,
            DownloadImpl(
                activity,
                webView,
                mAgentWeb.getPermissionInterceptor()
            )
        )
    }


    private class DownloadImpl(
        private val activity: Activity,
        view: WebView,
        interceptor: PermissionInterceptor
    ) : DefaultDownloadImpl(activity, view, interceptor) {

        /**
         * Builds a request from the default resource with the given URL, quick progress, a
         * notification indicator, five retries and a per-block limit of 100,000 ms (1000 * 100).
         */
        override fun createResourceRequest(url: String): ResourceRequest<*> {
            LogUtils.dTag("浏览器", "下载 createResourceRequest   url = $url")
            DownloadFactory.create(activity)

            val resourceRequest = ResourceRequest.of(
                DownloadFactory.DEFAULT_RESOURCE
            )

            val mParams = resourceRequest.getParams()
            mParams.setUrl(url)
            mParams.setQuickProgress(true)

            // The header map is created when absent so that the write on the next line never hits
            // a null map.
            if (mParams.headers == null) mParams.headers = HashMap()
            resourceRequest.getParams().getHeaders()[""] = ""
            // Auto-open is turned on first. The block runs after that, so it can turn auto-open
            // off again when a save file is set but no authority is present.
            resourceRequest.getParams()
                .setEnableIndicator(true) // 在通知栏显示下载进度
                .setAutoOpen(true) // 下载完成自动打开
                .apply {
                    // 自定义了保存文件但没有 authority 时不自动打开
                    if (file != null && TextUtils.isEmpty(authority)) {
                        RequestDefaults.SETTINGS
                        setAutoOpen(false)
                    }
                }
                .setRetry(5) // 设置下载出错重试次数
                .setBlockMaxTime(1000 * 100L) // 设置一条块最大的下载耗时，单位毫秒

            return resourceRequest
        }

        override fun taskEnqueue(request: ResourceRequest<*>?) {
            // Attaches the listener, then hands the request to the base class to enqueue.
            request?.setListener(DownloadListenerImpl())
            super.taskEnqueue(request)
        }

        /**
         * Each override calls the base method, so the base listener's handling is kept and only
         * toasts and logging are added.
         */
        class DownloadListenerImpl : BaseDownloadListener() {
            override fun onStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long,
                params: DownloadParams?
            ) {
                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, params)
                ToastHelper.showToast(R.string.public_downloading)
                LogUtils.dTag("浏览器", "下载 onStart   url = $url")
            }

            override fun onProgress(url: String?, loaded: Long, length: Long, usedTime: Long) {
                super.onProgress(url, loaded, length, usedTime)
                LogUtils.dTag("浏览器", "下载 onProgress   url = $url   downloaded = $loaded")
            }

            override fun onResult(
                e: Throwable?,
                path: Uri?,
                url: String?,
                params: DownloadParams?
            ): Boolean {
                // The base method's result is returned unchanged.
                LogUtils.dTag("浏览器", "下载 onResult   url = $url   path = $path")
                // Shown only when the download finished without an error.
                if (e == null) ToastHelper.showToast(R.string.public_download_succeeded)
                return super.onResult(e, path, url, params)
            }
        }
    }
}
