/*
 * Shows an AgentWeb page in Compose and opens two settings web pages through navigation.
 * WebPageContent builds the page in an AndroidView factory and stores it in the top-level
 * agentWeb. The two open functions share lastOpenTime as a tap guard before navigating to
 * Setting_Web with a WebData argument.
 */
package app.lazylist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.functions.navigateWithPairArg
import cn.i4.remote.component.graphics.WebData
import com.just.agentweb.AgentWeb
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavController
import app.theme.LocalAppColors

/**
 * Holds the AgentWeb from the most recent factory run; each new factory run replaces it.
 */
@SuppressLint("StaticFieldLeak")
@JvmField
var agentWeb: AgentWeb? = null

@JvmField
var lastOpenTime = 0L

@Composable
fun WebPageContent(
    webUrl: String,
    modifier: Modifier = Modifier,
    content: (AgentWeb) -> Unit = {}
) {
    // Despite its name, this is the theme's primary color as an ARGB int, and it is passed to
    // useDefaultIndicator.
    val density = LocalAppColors.current.primary.toArgb()
    // The factory casts its context to Activity, so the host context must be one.
    val factory = remember(density, webUrl, content) {
        { context: Context ->
            val web = AgentWeb.with(context as Activity)
                .setAgentWebParent(FrameLayout(context), FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(density)
                .createAgentWeb()
                .ready()
                .go(webUrl)
            agentWeb = web
            content(web)
            // AndroidView hosts the parent layout that AgentWeb was built into.
            web.webCreator.webParentLayout
        }
    }
    AndroidView(factory = factory, modifier = modifier)
}

fun openPrivacyPolicy(navController: NavController) {
    // Example: a call at 1300 ms after one at 1000 ms differs by 300 and returns; a call at 1600
    // ms proceeds and becomes the new reference.
    val cTime = System.currentTimeMillis()
    // Ignore repeated taps within 500 ms
    if (cTime - lastOpenTime < 500L) {
        return
    }
    lastOpenTime = cTime
    val data = WebData("https://static.example/pages/longRangeControl/android-privacy.html")
    navController.navigateWithPairArg("Setting_Web", "WebDataArg" to data)
}

fun openUserAgreement(navController: NavController) {
    val cTime = System.currentTimeMillis()
    // Ignore repeated taps within 500 ms
    if (cTime - lastOpenTime < 500L) {
        return
    }
    lastOpenTime = cTime
    val data = WebData("https://static.example/pages/longRangeControl/android-agreement.html")
    navController.navigateWithPairArg("Setting_Web", "WebDataArg" to data)
}
