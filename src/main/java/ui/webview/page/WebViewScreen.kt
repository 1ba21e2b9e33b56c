/*
 * Shows a web page in a column under a title bar. A remembered factory builds the WebView and
 * reports the page title back into state. A back press first steps back through the WebView's
 * history, and pops the navigation stack only once that history is exhausted.
 */
package ui.webview.page

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lazylist.WebViewFactory
import app.lazylist.agentWeb
import app.state.NavControllerProvider
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import cn.i4.remote.component.graphics.WebData
import cn.i4.setting.ui.page.webview.WebViewModel

/**
 * Setting_Web: shows [data]'s page in the app. The title bar shows the given title when
 * [WebData.showTitle] is set, otherwise the page's own title. Back goes back in the page history
 * first, then leaves the screen.
 */
@Composable
fun WebViewScreen(data: WebData?, viewModel: WebViewModel = hiltViewModel()) {
    // A null data falls back to a default WebData, so nothing below has to handle null.
    val webData = data ?: WebData()
    val navController = NavControllerProvider.appNavController.current
    // The title is keyed on webData, so a new page starts with an empty title instead of the
    // previous page's.
    var pageTitle by remember(webData) { mutableStateOf("") }
    val indicatorColor = LocalAppColors.current.primary.toArgb()
    // The factory is rebuilt only when the URL or the primary colour changes. Its callback writes
    // pageTitle, which recomposes the title bar.
    val factory = remember(webData.webUrl, indicatorColor) {
        WebViewFactory(indicatorColor, webData.webUrl, 0) { pageTitle = it }
    }

    BackHandler {
        // If agentWeb is null or holds no WebView yet, back leaves the screen directly.
        val webView = agentWeb?.webCreator?.webView
        if (webView != null && webView.canGoBack()) webView.goBack() else navController.popBackStack()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        // showTitle chooses between the fixed title from data and the title the page reports.
        TitleBar(title = if (webData.showTitle) webData.title else pageTitle)
        AndroidView(factory = factory, modifier = Modifier.fillMaxWidth().weight(1f))
    }
}
