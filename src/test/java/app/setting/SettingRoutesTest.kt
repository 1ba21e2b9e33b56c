/*
 * Opens each settings route the way the app does, through RouteTest's open and start helpers,
 * against the local BackendServer. Tests seed MMKV, the server's maps, permissions and resolvable
 * intents. They then act on the Compose tree and check MMKV, the server's recorded state, the
 * navigation destination, toasts or started activities. latestToast and NoExit are shared helpers
 * that UpdateRoutesTest also uses for toasts. NoExit lets a test survive a process exit triggered
 * by a tap.
 */
package app.setting

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.google.gson.JsonParser
import java.io.File
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.hasScrollAction
import app.device.MmkvHolder
import app.config.versionName
import cn.i4.remote.RouteTest
import cn.i4.setting.ui.page.setting.SettingViewModel
import com.blankj.utilcode.util.AppUtils
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** Area A10: the settings routes, opened as the app opens them, with the backend stand-in. */
@Config(qualifiers = "w360dp-h800dp")
class SettingRoutesTest : RouteTest() {
    /**
     * A getter, so each access returns the current test's Application rather than one captured
     * once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** utilcodex's Utils keeps the first test's Application; each test has its own (one per process on a phone). */
    @Before
    fun utilsOnThisApp() = com.blankj.utilcode.util.Utils.init(app)

    /** This phone as a device the stand-in knows (code of this test's prefix). */
    private fun registerDevice(code: String) {
        // The device id is taken from the code's last six digits: "137400011" gives "400011",
        // which is 400011.
        backend.devices[code] = BackendServer.Device(code.takeLast(6).toInt(), code, JsonObject())
        // Also stores the code locally, so the app reports settings for the same device the server
        // just learned about.
        MMKV.defaultMMKV().encode("LocalDeviceInfo", """{"bind":0,"code":"$code","currentUserId":0,"id":1,"onlineTimestamp":0}""")
    }

    @Test
    fun settingSetSwitchesStoreLocallyAndPushSwitchReachesTheBackend() {
        registerDevice("137400011")
        // Both switches start on, so each click must turn its value off.
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", true)
        MmkvHolder.mmkv.putBoolean("JgMessagePush", true)
        open("Setting_Set")
        compose.onNodeWithText("Warn on mobile data").assertExists()
        // The test relies on the order of the toggleable nodes: index 0 is the mobile-data warning
        // and index 1 is push.
        val switches = compose.onAllNodes(isToggleable())

        switches[0].performClick()
        compose.waitForIdle()
        // The default passed is true, so only an explicitly stored false passes.
        assertFalse(MmkvHolder.mmkv.getBoolean("MobileNetWarn", true))

        switches[1].performClick()
        // Push goes through the backend, so the test polls instead of asserting right after the
        // click.
        waitFor("push off stored") { !MmkvHolder.mmkv.getBoolean("JgMessagePush", true) }
        assertEquals(0, backend.devices["137400011"]!!.settings.get("onlineOfflineNotice").asInt)
        assertFalse(viewModel<SettingViewModel>().uiState.value.jgPushState)

        // Wake-on-LAN auxiliary start (SettingRoute hands the route's switch this call): it asks first,
        // "Turn on" stores it and closes the question, which leaves the battery question alone
        val model = viewModel<SettingViewModel>()
        // Called on the view model directly, because the route passes this call to the switch.
        model.switchWolStartupDialog()
        compose.onNodeWithText("Turn on remote startup for this device?").assertExists()
        compose.onNodeWithText("Turn on").performClick()
        waitFor("WOL start stored") { MmkvHolder.mmkv.getBoolean("WolAuxiliaryStartup", false) }
        // An empty list of matching nodes means the question is gone, not merely hidden behind
        // another dialog.
        assertTrue(compose.onAllNodesWithText("Turn on remote startup for this device?").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Allow the app to ignore battery optimization so it stays connected").assertExists()
    }

    @Test
    fun settingAboutShowsTheVersionAndLeadsToAboutUs() {
        // With no release published, no update dialog can cover the page.
        backend.release = null
        open("Setting_About")
        compose.onNodeWithText("V$versionName").assertExists()
        compose.onNodeWithText("Permissions").assertExists()
        // Adding hasClickAction picks the clickable entry, not any other node showing the same
        // text.
        compose.onNode(hasText("About") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertEquals("Setting_About_Us", nav.currentDestination?.route)
    }

    @Test
    fun settingAboutUsSixTapsToggleTheDevelopBuildAndRelaunch() {
        MmkvHolder.mmkv.putBoolean("isDevelopBuild", false)
        open("Setting_About_Us")
        // The header shows the app name and the version on two lines, joined by a newline.
        val name = "${AppUtils.getAppName()}\nV$versionName"
        val header = compose.onNodeWithText(name)
        // Five taps must leave the flag unchanged. Only the sixth toggles it.
        repeat(5) { header.performClick() }
        assertFalse(MmkvHolder.mmkv.getBoolean("isDevelopBuild", false))
        // Clearing the queue makes nextStartedActivity below the relaunch, not an earlier start.
        shadowOf(app).clearNextStartedActivities()

        // The sixth tap relaunches the app and ends the process: the test JVM keeps running.
        val exits = NoExit.around { header.performClick() }
        assertTrue(MmkvHolder.mmkv.getBoolean("isDevelopBuild", false))
        // Exactly one exit, with status 0, must happen during the sixth tap.
        assertEquals(listOf(0), exits)
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(cn.i4.remote.MainActivity::class.java.name, relaunch.component?.className)
        // Resets the flag so later tests in the same process see a normal build.
        MmkvHolder.mmkv.putBoolean("isDevelopBuild", false)
    }

    @Test
    fun settingWebOpensTheAgreementFromAboutUs() {
        open("Setting_About_Us")
        Thread.sleep(510) // links ignore taps within 500 ms of the last one
        compose.onNodeWithText("User Agreement").performClick()
        compose.waitForIdle()
        assertEquals("Setting_Web", nav.currentDestination?.route)
        // Walks the whole view tree under the decor view, because the WebView sits inside the
        // Compose host. Exactly one WebView with a loaded URL is expected.
        val loaded = webViews(activity.window.decorView).mapNotNull { shadowOf(it).lastLoadedUrl }
        assertEquals(listOf("https://static.example/pages/longRangeControl/android-agreement.html"), loaded)
    }

    /**
     * Depth first: the view itself if it is a WebView, then every descendant in child order.
     */
    private fun webViews(view: View): List<WebView> =
        (if (view is WebView) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) } else emptyList())

    @Test
    fun settingGuideAgreementSetsFirstStartAndOpensHome() {
        // guideDone = false starts with the guide not yet completed, so the app lands on
        // Setting_Guide.
        start(guideDone = false)
        assertEquals("Setting_Guide", nav.currentDestination?.route)
        val pager = compose.onAllNodes(hasScrollAction())[0]
        // Two left swipes move the pager from the first page to the page whose Get started button
        // is live. Waiting after each swipe lets the page settle.
        repeat(2) { pager.performTouchInput { swipeLeft() }; compose.waitForIdle() }
        compose.onAllNodesWithText("Get started").let { nodes ->
            // the last page's button (the others are hidden and disabled)
            nodes.fetchSemanticsNodes().indices.forEach { runCatching { nodes[it].performClick() } }
        }
        compose.waitForIdle()
        compose.onNodeWithText("Agree").performClick()
        compose.waitForIdle()
        // Agreeing must store FirstStartApp before navigation moves to home.
        assertTrue(MmkvHolder.mmkv.getBoolean("FirstStartApp", false))
        waitFor("home") { nav.currentDestination?.route == "Main_Home" }
    }

    @Test
    fun settingPermissionListsGrantsAndOpensTheAppSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // the system's app-details page, which the tap opens
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(android.net.Uri.parse("package:" + app.packageName))
        // Registers an activity for the app-details intent, so the tap's startActivity resolves
        // under Robolectric.
        shadowOf(app.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        open("Setting_Permission")
        // the denied contacts offer "Go to Settings", the granted microphone does not
        compose.onNode(hasText("Contacts") and hasText("Go to Settings")).assertExists()
        compose.onNode(hasText("Microphone") and hasText("Go to Settings")).assertDoesNotExist()

        shadowOf(app).clearNextStartedActivities()
        // Tapping the denied permission's row is what opens the system page.
        compose.onNodeWithText("Contacts").performClick()
        compose.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:" + app.packageName, started.dataString)
    }

    @Test
    fun settingFeedbackSubmitsTextContactAndScreenshotToTheBackend() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        open("Setting_Feedback")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("screen freezes 1374")
        fields[1].performTextInput("13740000001")

        // the add-photo tile opens the system's picker; the picked image joins the feedback
        compose.onNode(hasClickAction() and hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo))).performClick()
        compose.waitForIdle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val shot = File(app.cacheDir, "shot-1374.jpg")
        // Writes a small 8×8 JPEG, so the picker result points at a real image file.
        shot.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivers the picker's result to the activity as if the user had chosen the file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        compose.waitForIdle()

        Thread.sleep(410) // taps within 400 ms of the last one are ignored
        compose.onNodeWithText("Submit").performClick()
        waitFor("the feedback at the backend") { backend.feedback.any { "screen freezes 1374" in it } }
        val sent = JsonParser.parseString(backend.feedback.last { "screen freezes 1374" in it }).asJsonObject
        assertEquals("13740000001", sent.get("contact").asString)
        // The app is expected to append "Code:" and more to the user's text before sending.
        assertTrue(sent.get("comment").asString.startsWith("screen freezes 1374Code:"))
        // attachments arrives as a JSON string that itself holds an array, so it is parsed a
        // second time.
        val attachments = JsonParser.parseString(sent.get("attachments").asString).asJsonArray
        assertEquals(1, attachments.size())
        assertTrue(attachments[0].asString.startsWith("data:image/jpeg;base64,"))
        waitFor("back from feedback") { nav.currentDestination?.route != "Setting_Feedback" }
        waitFor("the thanks") { latestToast() == "Submitted, thank you" }
    }

    @Test
    fun settingFeedbackWithEmptyTextIsRefusedBeforeSending() {
        open("Setting_Feedback")
        // Counted first, so the check below proves nothing new reached the server.
        val before = backend.feedback.size
        // Only the contact field is filled, leaving the description empty.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("13740000002")
        compose.onNodeWithText("Submit").performClick()
        waitFor("the refusal") { latestToast() == "Please describe the problem" }
        assertEquals(before, backend.feedback.size)
        assertEquals("Setting_Feedback", nav.currentDestination?.route)
    }

    @Test
    fun settingQualityStoresTheChosenPictureQuality() {
        // Starts at 3, so choosing Smooth must store 1, and High quality must bring it back to 3.
        MmkvHolder.mmkv.putInt("PictureQuality", 3)
        open("Setting_Quality")
        compose.onNodeWithText("Smooth").performClick()
        compose.waitForIdle()
        assertEquals(1, MmkvHolder.mmkv.getInt("PictureQuality", 0))
        compose.onNodeWithText("High quality").performClick()
        compose.waitForIdle()
        assertEquals(3, MmkvHolder.mmkv.getInt("PictureQuality", 0))
    }

    @Test
    fun settingGestureDescShowsTheGestureHelp() {
        open("Setting_GestureDesc")
        compose.onNodeWithText("Gesture guide").assertExists()
        compose.onNodeWithText("One finger").assertExists()
        // performScrollToNode fails when no node has the text, so the scroll itself checks that
        // the second section exists.
        compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Two fingers"))
    }
}

/** The text of the last toast: the app's toasts (utilcodex's ToastUtils) are a view with android.R.id.message. */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

/** Lets a System.exit in [block] return (recording its status) instead of ending the test JVM. */
@Suppress("DEPRECATION", "removal")
object NoExit {
    // a cancellation, so the coroutine that ran the tap ends quietly instead of reporting a failure
    private class Exit(val status: Int) : java.util.concurrent.CancellationException("exit $status")

    // Installs a SecurityManager for the duration of block and restores the previous one in
    // finally, even when block throws.
    fun around(block: () -> Unit): List<Int> {
        val exits = mutableListOf<Int>()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Both checkPermission overrides allow everything, so only exits are intercepted.
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkPermission(perm: java.security.Permission?, context: Any?) {}
            // Each exit is recorded before the throw, so the status survives even though the Exit
            // is swallowed.
            override fun checkExit(status: Int) { exits += status; throw Exit(status) }
        })
        try {
            block()
        } catch (e: Throwable) {
            // Walks the cause chain because the Exit may arrive wrapped. Any throwable without an
            // Exit in its chain is rethrown.
            if (generateSequence(e) { it.cause }.none { it is Exit }) throw e
        } finally {
            System.setSecurityManager(previous)
        }
        return exits
    }
}
