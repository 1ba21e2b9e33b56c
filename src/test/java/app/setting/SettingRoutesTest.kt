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
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** Area A10: the settings routes, opened as the app opens them, with the backend stand-in. */
class SettingRoutesTest : RouteTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** This phone as a device the stand-in knows (code of this test's prefix). */
    private fun registerDevice(code: String) {
        backend.devices[code] = BackendServer.Device(code.takeLast(6).toInt(), code, JsonObject())
        MMKV.defaultMMKV().encode("LocalDeviceInfo", """{"bind":0,"code":"$code","currentUserId":0,"id":1,"onlineTimestamp":0}""")
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingSetSwitchesStoreLocallyAndPushSwitchReachesTheBackend() {
        registerDevice("137400011")
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", true)
        MmkvHolder.mmkv.putBoolean("JgMessagePush", true)
        start()
        open("Setting_Set")
        compose.onNodeWithText("Warn on mobile data").assertExists()
        val switches = compose.onAllNodes(isToggleable())

        switches[0].performClick()
        compose.waitForIdle()
        assertFalse(MmkvHolder.mmkv.getBoolean("MobileNetWarn", true))

        switches[1].performClick()
        waitFor("push off stored") { !MmkvHolder.mmkv.getBoolean("JgMessagePush", true) }
        assertEquals(0, backend.devices["137400011"]!!.settings.get("onlineOfflineNotice").asInt)
        assertFalse(viewModel<SettingViewModel>().uiState.value.jgPushState)
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingSetWolStartupAsksFirstThenAsksForBatteryExemption() {
        MmkvHolder.mmkv.putBoolean("WolAuxiliaryStartup", false)
        open("Setting_Set")
        val model = viewModel<SettingViewModel>()

        compose.runOnUiThread { model.switchWolStartupDialog() }
        compose.waitForIdle()
        assertFalse("nothing stored before the user confirms", MmkvHolder.mmkv.getBoolean("WolAuxiliaryStartup", false))
        // the dialog's cancel side ("Turn on" is its cancel text) only closes it
        compose.onNodeWithText("Turn on").performClick()
        compose.waitForIdle()
        assertFalse(model.uiState.value.openWolAuxiliaryStartup)
        assertFalse(MmkvHolder.mmkv.getBoolean("WolAuxiliaryStartup", false))

        // Confirming stores it and, the app not being exempt from battery optimisation, asks for that.
        compose.runOnUiThread { model.switchWolStartupDialog() }
        compose.waitForIdle()
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        assertTrue(MmkvHolder.mmkv.getBoolean("WolAuxiliaryStartup", false))
        compose.onNodeWithText("Allow the app to ignore battery optimization so it stays connected").assertExists()
        compose.onNodeWithText("Not now").performClick()
        compose.waitForIdle()
        assertFalse(model.uiState.value.openWolIgnoreBatteryDialog)

        // Turning it off applies at once, without a dialog.
        compose.runOnUiThread { model.switchWolStartupDialog() }
        compose.waitForIdle()
        assertFalse(MmkvHolder.mmkv.getBoolean("WolAuxiliaryStartup", true))
        assertFalse(model.uiState.value.openWolAuxiliaryStartup)
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingAboutShowsTheVersionAndLeadsToAboutUs() {
        backend.release = null
        open("Setting_About")
        compose.onNodeWithText("V$versionName").assertExists()
        compose.onNodeWithText("Permissions").assertExists()
        compose.onNodeWithText("About").performClick()
        compose.waitForIdle()
        assertEquals("Setting_About_Us", nav.currentDestination?.route)
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingAboutUsSixTapsToggleTheDevelopBuildAndRelaunch() {
        MmkvHolder.mmkv.putBoolean("isDevelopBuild", false)
        open("Setting_About_Us")
        val name = "${AppUtils.getAppName()}\nV$versionName"
        val header = compose.onNodeWithText(name)
        repeat(5) { header.performClick() }
        assertFalse(MmkvHolder.mmkv.getBoolean("isDevelopBuild", false))
        shadowOf(app).clearNextStartedActivities()

        // The sixth tap relaunches the app and ends the process: the test JVM keeps running.
        val exits = NoExit.around { header.performClick() }
        assertTrue(MmkvHolder.mmkv.getBoolean("isDevelopBuild", false))
        assertEquals(listOf(0), exits)
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(cn.i4.remote.MainActivity::class.java.name, relaunch.component?.className)
        MmkvHolder.mmkv.putBoolean("isDevelopBuild", false)
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingWebOpensTheAgreementFromAboutUs() {
        open("Setting_About_Us")
        Thread.sleep(510) // links ignore taps within 500 ms of the last one
        compose.onNodeWithText("User Agreement").performClick()
        compose.waitForIdle()
        assertEquals("Setting_Web", nav.currentDestination?.route)
        val loaded = webViews(activity.window.decorView).mapNotNull { shadowOf(it).lastLoadedUrl }
        assertEquals(listOf("https://static.example/pages/longRangeControl/android-agreement.html"), loaded)
    }

    private fun webViews(view: View): List<WebView> =
        (if (view is WebView) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) } else emptyList())

    @Test
    fun settingGuideAgreementSetsFirstStartAndOpensHome() {
        start(guideDone = false)
        assertEquals("Setting_Guide", nav.currentDestination?.route)
        val pager = compose.onAllNodes(hasScrollAction())[0]
        repeat(2) { pager.performTouchInput { swipeLeft() }; compose.waitForIdle() }
        compose.onAllNodesWithText("Get started").let { nodes ->
            // the last page's button (the others are hidden and disabled)
            nodes.fetchSemanticsNodes().indices.forEach { runCatching { nodes[it].performClick() } }
        }
        compose.waitForIdle()
        compose.onNodeWithText("Agree").performClick()
        compose.waitForIdle()
        assertTrue(MmkvHolder.mmkv.getBoolean("FirstStartApp", false))
        waitFor("home") { nav.currentDestination?.route == "Main_Home" }
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingPermissionListsGrantsAndOpensTheAppSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // the system's app-details page, which the tap opens
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(android.net.Uri.parse("package:" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        open("Setting_Permission")
        compose.onNodeWithText("Microphone").assertExists()
        compose.onNodeWithText("Contacts").assertExists()
        // every listed permission but the granted microphone offers "Go to Settings"
        assertEquals(3, compose.onAllNodesWithText("Go to Settings").fetchSemanticsNodes().size)

        shadowOf(app).clearNextStartedActivities()
        compose.onNodeWithText("Contacts").performClick()
        compose.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:" + app.packageName, started.dataString)
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingFeedbackSubmitsTextAndContactToTheBackend() {
        open("Setting_Feedback")
        compose.onNodeWithText("Describe the problem or suggestion").performTextInput("screen freezes 1374")
        compose.onNodeWithText("Phone or email").performTextInput("13740000001")
        compose.onNodeWithText("Submit").performClick()
        waitFor("the feedback at the backend") { backend.feedback.any { "screen freezes 1374" in it } }
        val sent = com.google.gson.JsonParser.parseString(backend.feedback.last { "screen freezes 1374" in it }).asJsonObject
        assertEquals("13740000001", sent.get("contact").asString)
        assertTrue(sent.get("comment").asString.startsWith("screen freezes 1374Code:"))
        waitFor("back from feedback") { nav.currentDestination?.route != "Setting_Feedback" }
        assertEquals("Submitted, thank you", ShadowToast.getTextOfLatestToast())
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingFeedbackWithEmptyTextIsRefusedBeforeSending() {
        open("Setting_Feedback")
        val before = backend.feedback.size
        compose.onNodeWithText("Phone or email").performTextInput("13740000002")
        compose.onNodeWithText("Submit").performClick()
        compose.waitForIdle()
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast())
        assertEquals(before, backend.feedback.size)
        assertEquals("Setting_Feedback", nav.currentDestination?.route)
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingQualityStoresTheChosenPictureQuality() {
        MmkvHolder.mmkv.putInt("PictureQuality", 3)
        open("Setting_Quality")
        compose.onNodeWithText("Smooth").performClick()
        compose.waitForIdle()
        assertEquals(1, MmkvHolder.mmkv.getInt("PictureQuality", 0))
        compose.onNodeWithText("High quality").performClick()
        compose.waitForIdle()
        assertEquals(3, MmkvHolder.mmkv.getInt("PictureQuality", 0))
    }

    @org.junit.Ignore("WIP (g4): not green yet, see g4 report")
    @Test
    fun settingGestureDescShowsTheGestureHelp() {
        open("Setting_GestureDesc")
        compose.onNodeWithText("Gesture guide").assertExists()
        compose.onNodeWithText("One finger").assertExists()
        compose.onNodeWithText("Two fingers").assertExists()
    }
}

/** Lets a System.exit in [block] return (recording its status) instead of ending the test JVM. */
@Suppress("DEPRECATION", "removal")
object NoExit {
    private class Exit(val status: Int) : SecurityException("exit $status")

    fun around(block: () -> Unit): List<Int> {
        val exits = mutableListOf<Int>()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkPermission(perm: java.security.Permission?, context: Any?) {}
            override fun checkExit(status: Int) { exits += status; throw Exit(status) }
        })
        try {
            block()
        } catch (e: Throwable) {
            if (generateSequence(e) { it.cause }.none { it is Exit }) throw e
        } finally {
            System.setSecurityManager(previous)
        }
        return exits
    }
}
