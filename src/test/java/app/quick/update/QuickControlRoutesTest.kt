/*
 * Exercises the quick-connect screen on the Control tab: typed or saved device and verification
 * codes, the sign-in and code-length checks, the mobile-network warning and the stored history.
 * quickHome writes the history to storage, then either starts the app or pops back to Main_Home,
 * and returns the screen's view model; started tells it which. Sessions open with connect and end
 * in connectedThenExit, which waits until the app is home with no PC session left. Network type
 * and toasts are set and read through Robolectric's shadows.
 */
package app.quick.update

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.desktop.state.VideoSessionState
import app.device.MmkvHolder
import app.functions.getArgumentOrNull
import app.home.HomeRoute
import app.home.resetSelection
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.main.ui.page.quick.QuickControlViewModel
import cn.i4.control.ui.page.control.ControlSessionTest
import cn.i4.control.ui.page.control.ControllerViewModel
import app.functions.navigateWithListArgs
import cn.i4.frame.data.model.DeviceInfo
import remote.status.ConnectStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import remote.status.VerifyScene

/** Home_Control (quick connect): a device code and its verification code, typed or picked from the history, lead to Control. */
@Config(qualifiers = "w411dp-h891dp")
class QuickControlRoutesTest : ControlSessionTest() {
    /** Clicks the node showing [text], a moment after the last click (the app's clicks ignore a second one within 400 ms). */
    private fun click(text: String) {
        later()
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * 450 ms clears the app's 400 ms double-tap window.
     */
    private fun later() = Thread.sleep(450)


    /** The phone's network: Wi-Fi, or (Robolectric's default) a mobile network. */
    private fun network(type: Int) {
        // newInstance takes the detailed state, the given type, subtype 0, available true and the
        // connected state, so the app sees a working network of that type.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    @Before
    fun controlTab() {
        // the tabs' selection is process-wide: the home graph starts on the selected one
        listOf(HomeRoute.ControlRoute, HomeRoute.DevicesRoute, HomeRoute.MineRoute).resetSelection()
        HomeRoute.ControlRoute.selectedState.value = true
        MmkvHolder.mmkv.encode("IxvaFen", false) // the install guide over the tabs was seen
        // the installed app's version, which the version checks read (the manifest names none)
        RuntimeEnvironment.getApplication().let { shadowOf(it.packageManager).getInternalMutablePackageInfo(it.packageName).versionName = "1.0.0" }
    }

    /**
     * True once a test has started the activity, directly or by signIn, so quickHome navigates
     * back instead of starting it again.
     */
    private var started = false

    /** The home screen on its Control tab, started now or returned to after signing in. */
    private fun quickHome(history: List<QuickInfo> = emptyList()): QuickControlViewModel {
        // Written before the screen shows, so the view model's load reads this list; an empty list
        // clears the history left by earlier tests.
        MmkvHolder.mmkv.putString("QuickInfoSave", Gson().toJson(history))
        // popBackStack with inclusive false keeps Main_Home and drops everything above it.
        if (started) compose.runOnUiThread { nav.popBackStack("Main_Home", false) } else start()
        compose.waitForIdle()
        assertEquals("Main_Home", nav.currentDestination?.route)
        compose.onNodeWithText("Quick control").assertExists()
        return viewModel()
    }

    private fun connect() = click("Connect")

    /**
     * An absent key reads as "[]", which gives an empty list; the codes come back in their stored
     * order.
     */
    private fun savedCodes(): List<String> =
        Gson().fromJson<List<QuickInfo>>(MmkvHolder.mmkv.getString("QuickInfoSave", "[]"), object : TypeToken<List<QuickInfo>>() {}.type)
            .map { it.deviceCode }

    /**
     * A toast may carry its text directly or in a custom view, so this tries the text, then a
     * TextView view, then the first TextView child of a view group, and gives null when none has
     * text.
     */
    private fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
        ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()
        ?: ShadowToast.getLatestToast()?.view?.let { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull()?.text?.toString() } }

    /** The session of the Control route connects; the menu's Exit ends it and the app is back home. */
    private fun connectedThenExit() {
        val model = viewModel<ControllerViewModel>()
        await("the connected session") { model.uiState.value.connectState.state == ConnectStatus.Succeeded }
        later()
        openMenu()
        click("Exit")
        // the session's parts are released over 1.2 s of the phone's clock
        await("the session ended") {
            // Each check moves the main-looper clock 200 ms, so the 1.2 s release takes about six
            // rounds; all three conditions must hold at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            nav.currentDestination?.route == "Main_Home" && pc!!.sessions.get() == 0 && !VideoSessionState.connected
        }
    }

    @Test
    fun typedCodesOfASignedInUserOpenControlWithTheirVerifyInfo() {
        startConnected()
        signIn("13750000001"); started = true
        network(ConnectivityManager.TYPE_WIFI)
        // first is kept so its PC can be closed once this session ends, before the next PC is
        // made.
        val first = computer("500000001", connectCode = "a1b2c3")
        quickHome()
        val fields = compose.onAllNodes(hasSetTextAction())
        // The first set-text node is the device-code field and the second the verification-code
        // field.
        fields[0].performTextInput("500000001")
        fields[1].performTextInput("a1b2c3")
        connect()

        waitFor("the Control route") { nav.currentDestination?.route == "Control" }
        // The route carries a VerifyInfo built from both fields and marked with the QuickControl
        // scene.
        val info = nav.currentBackStackEntry!!.getArgumentOrNull<VerifyInfo>("verify_info")!!
        assertEquals(VerifyScene.QuickControl, info.way)
        assertEquals("500000001", info.deviceCode)
        assertEquals("a1b2c3", info.quickCode)
        connectedThenExit()
        first.close()

        // once that session ended, a quick connect to a second PC connects, and so does a device's page
        computer("500000006", connectCode = null)
        // Cleared first, since the field still holds the first code.
        fields[0].performTextClearance()
        fields[0].performTextInput("500000006")
        connect()
        waitFor("the Control route") { nav.currentDestination?.route == "Control" }
        connectedThenExit()
        // Binding the PC to the signed-in account in the backend lets its device page open for
        // this user.
        backend.devices["500000006"]!!.userId = backend.accounts["13750000001"]!!.userId
        // An empty device_list goes along with the code, as the page takes both arguments.
        compose.runOnUiThread { nav.navigateWithListArgs("Control_Detail", listOf("device_code" to "500000006", "device_list" to arrayListOf<DeviceInfo>())) }
        waitFor("the device page") { compose.onAllNodes(hasText("Remote control")).fetchSemanticsNodes().isNotEmpty() }
        click("Remote control")
        waitFor("the Control route") { nav.currentDestination?.route == "Control" }
        await("the connected session") { viewModel<ControllerViewModel>().uiState.value.connectState.state == ConnectStatus.Succeeded }
    }

    @Test
    fun aSavedEntryFillsBothFieldsAndADeletedOneLeavesTheHistory() {
        val model = quickHome(listOf(QuickInfo("500000002", "111111"), QuickInfo("500000003", "222222")))
        assertEquals(listOf("500000002", "500000003"), model.uiState.value.quickSave.map { it.deviceCode })

        // the arrow at the end of the device-code field opens the history
        compose.runOnUiThread { model.toggleDropdownExpand() }
        // History rows show the code in groups of three digits, so the click matches 500 000 003.
        click("500 000 003")
        assertEquals("500000003", model.uiState.value.deviceCode)
        assertEquals("222222", model.uiState.value.verifyCode)

        // reopened, the list shows the entries matching the code typed; the delete icon of one asks
        // first, then removes it from the stored history
        compose.runOnUiThread { model.toggleDropdownExpand() }
        // With 500000003 in the code field, the reopened list holds only matching entries, so 500
        // 000 002 is hidden.
        compose.onNodeWithText("500 000 002").assertDoesNotExist()
        later()
        // The row's text is found in the unmerged tree apart from the field that shows the same
        // code; its parent's first clickable child is the delete icon.
        compose.onNode(hasText("500 000 003") and !hasSetTextAction(), useUnmergedTree = true).onParent().onChildren().filter(hasClickAction()).onFirst().performClick()
        compose.onNodeWithText("Delete all history records?").assertExists()
        // Only after OK is the entry dropped, from both storage and state.
        click("OK")
        assertEquals(listOf("500000002"), savedCodes())
        assertEquals(listOf("500000002"), model.uiState.value.quickSave.map { it.deviceCode })
    }

    @Test
    fun aCodeOfTheWrongLengthOrASignedOutUserStaysHome() {
        network(ConnectivityManager.TYPE_WIFI)
        quickHome()
        val fields = compose.onAllNodes(hasSetTextAction())
        // not signed in: the pre-login dialog asks to log in
        fields[0].performTextInput("500000004")
        connect()
        // model() finds the view model through the Main_Home entry, so it works whatever route is
        // current.
        waitFor("the pre-login dialog") { model().uiState.value.preLoginDialog }
        compose.onNodeWithText("Log in to use all features").assertExists()
        click("Log in")
        waitFor("the login route") { nav.currentDestination?.route == "User_Login" }

        // signed in, a code of five digits is refused with a hint
        signIn("13750000004")
        // Sign-in leaves the login pages on top; popping to Main_Home returns to the same screen
        // and view model.
        compose.runOnUiThread { nav.popBackStack("Main_Home", false) }
        compose.waitForIdle()
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        // Five digits fall short of the nine required.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("50000")
        connect()
        // The refusal is only a toast; the route stays Main_Home.
        waitFor("the hint") { latestToast() == "Please enter a 9-digit device code" }
        assertEquals("Main_Home", nav.currentDestination?.route)
    }

    @Test
    fun onAMobileNetworkTheWarningComesOnceAWeek() {
        signIn("13750000005"); started = true
        network(ConnectivityManager.TYPE_MOBILE)
        MmkvHolder.mmkv.encode("MobileNetWarn", true)
        // Eight days back (691,200,000 ms) is older than a week, so the warning shows again.
        MmkvHolder.mmkv.encode("MobileNetWarnTime", System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        quickHome()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("500000005")
        connect()
        waitFor("the mobile-network warning") { model().uiState.value.mobileDialog }
        compose.onNodeWithText("You are on a mobile network. Continue?").assertExists()
        click("Don't remind me again")
        waitFor("the Control route") { nav.currentDestination?.route == "Control" }
        // Don't remind me again lets the connect go on and stores the current time as the last
        // warning; a value within 60 s of now shows it was just written.
        assertTrue(System.currentTimeMillis() - MmkvHolder.mmkv.decodeLong("MobileNetWarnTime", 0L) < 60_000)

        // warned within the week: the next connect goes straight on
        compose.runOnUiThread { nav.popBackStack("Main_Home", false) }
        compose.waitForIdle()
        // The device code typed earlier is still held by the view model, so Connect needs no new
        // input.
        connect()
        waitFor("the Control route again") { nav.currentDestination?.route == "Control" }
        // mobileDialog false shows the connect went on without a warning.
        assertEquals(false, model().uiState.value.mobileDialog)
    }

    private fun model(): QuickControlViewModel {
        val entry = nav.getBackStackEntry("Main_Home")
        // With the entry as owner and Hilt's factory, ViewModelProvider returns the instance
        // already stored for Main_Home rather than a new one.
        return androidx.lifecycle.ViewModelProvider(entry, androidx.hilt.navigation.HiltViewModelFactory(activity, entry))[QuickControlViewModel::class.java]
    }
}
