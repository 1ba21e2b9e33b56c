/*
 * Tests the version check through routes against the local BackendServer. publish puts an APK's
 * bytes and a release record on the server, and each test drives the check, either on start or
 * from Setting_About. Each test then follows the dialog to the installer intent, a toast, or the
 * retry state. The @After hook clears the release, so the next test's start sees no update.
 */
package app.update

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.config.versionName
import app.setting.latestToast
import cn.i4.main.ui.page.home.HomeViewModel
import cn.i4.remote.RouteTest
import cn.i4.setting.ui.page.setting.SettingViewModel
import com.blankj.utilcode.util.AppUtils
import org.junit.After
import org.junit.Before
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.File

/** Area A12: the version check on start and from Setting_About, the update dialog and the APK download. */
@Config(qualifiers = "w360dp-h800dp")
class UpdateRoutesTest : RouteTest() {
    /**
     * A getter, so each access returns the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Bytes repeat 0 to 250, so a truncated or wrongly saved download fails the byte comparison.
     */
    private val apk = ByteArray(200_000) { (it % 251).toByte() }

    /**
     * The release's versionId decides whether the app sees it as newer than its own version code.
     */
    private fun publish(versionId: Int, file: String) {
        backend.files[file] = apk
        backend.release = BackendServer.Release("9.9.1374", versionId, "faster start<br/>fewer crashes", file)
    }

    /** utilcodex's Utils keeps the first test's Application; each test has its own (one per process on a phone). */
    @Before
    fun utilsOnThisApp() = Utils.init(app)

    @After
    fun unpublish() {
        backend.release = null
    }

    private fun assertInstallerGot(file: String) {
        // Polls until the next started activity is an APK install, then consumes it.
        waitFor("the installer") { shadowOf(app).peekNextStartedActivity()?.type == "application/vnd.android.package-archive" }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("android.intent.action.VIEW", install.action)
        // The downloaded file is expected in the external Downloads directory, or in cacheDir when
        // that directory is null.
        val saved = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: app.cacheDir, file)
        assertTrue(saved.readBytes().contentEquals(apk))
    }

    @Test
    fun onStartANewerReleaseOpensTheDialogAndItsApkGoesToTheInstaller() {
        // One above the installed version code, so the start-up check must treat the release as
        // newer.
        publish(AppUtils.getAppVersionCode() + 1, "remote-1374-start.apk")
        start()
        // The entry is taken before waiting, so the route checked is the one the dialog appeared
        // over.
        val home = nav.currentBackStackEntry!!
        waitFor("the update dialog on home") { compose.onAllNodesWithText("9.9.1374", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Main_Home", home.destination.route)
        // the version and its notes, a line each
        compose.onNodeWithText("New version 9.9.1374").assertExists()
        compose.onNodeWithText("fewer crashes").assertExists()
        // OK closes it; started again, the app offers the release again
        compose.onNodeWithText("OK").performClick()
        waitFor("the dialog closed") { compose.onAllNodesWithText("9.9.1374", substring = true).fetchSemanticsNodes().isEmpty() }
        closeActivity()
        start()
        waitFor("the update dialog again") { compose.onAllNodesWithText("9.9.1374", substring = true).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(app).clearNextStartedActivities()
        compose.onNodeWithText("Update").performClick()
        assertInstallerGot("remote-1374-start.apk")
        // Choosing Update also closes the dialog in HomeViewModel's state.
        assertFalse(viewModel<HomeViewModel>().uiStateFlow.value.updateDialog)
    }

    @Test
    fun settingAboutCheckFindsANewerReleaseAndDownloadsIt() {
        open("Setting_About")
        // The release is published after the page is open, so it is the tap, not start-up, that
        // finds it.
        publish(AppUtils.getAppVersionCode() + 2, "remote-1374-about.apk")
        compose.onNodeWithText("Check for updates").performClick()
        waitFor("the update dialog") { compose.onAllNodesWithText("9.9.1374", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New version available").assertExists()
        shadowOf(app).clearNextStartedActivities()
        compose.onNodeWithText("Update").performClick()
        assertInstallerGot("remote-1374-about.apk")
        val state = viewModel<SettingViewModel>().uiState.value
        // A finished download leaves progress at 100 with no dialog and no error.
        assertEquals(100, state.progress)
        assertFalse(state.versionUpdateDialog)
        assertFalse(state.versionUpdateError)
    }

    @Test
    fun anAnswerThatIsNotNewerOpensNoDialog() {
        open("Setting_About")
        // The same version code as installed, so the answer is not newer.
        publish(AppUtils.getAppVersionCode(), "remote-1374-same.apk")
        compose.onNodeWithText("Check for updates").performClick()
        // Waits until the answer is stored, so the checks below do not pass just because it has
        // not arrived yet.
        waitFor("the answer") { viewModel<SettingViewModel>().uiState.value.versionUpdateInfo?.version == "9.9.1374" }
        waitFor("the toast") { latestToast() == "You are using the latest version" }
        assertFalse(viewModel<SettingViewModel>().uiState.value.versionUpdateDialog)
        assertTrue(compose.onAllNodesWithText("9.9.1374", substring = true).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("V$versionName").assertExists()
    }

    @Test
    fun aFailedDownloadOffersARetry() {
        open("Setting_About")
        publish(AppUtils.getAppVersionCode() + 3, "remote-1374-gone.apk")
        // The release stays published, but its file is gone, so the download fails after the
        // dialog opens.
        backend.files.remove("remote-1374-gone.apk")
        compose.onNodeWithText("Check for updates").performClick()
        waitFor("the update dialog") { compose.onAllNodesWithText("9.9.1374", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Update").performClick()
        waitFor("the failure") { viewModel<SettingViewModel>().uiState.value.versionUpdateError }
        compose.onNodeWithText("Retry").assertExists()
    }
}
