/*
 * Drives the account screens end to end through RouteTest. Each test signs in its own phone
 * number, opens a route or taps through the UI, and then polls until the navigation route, the
 * view models' state, the local login row and the backend all agree. Taps go through click, which
 * waits out the app's debounce and scrolls the node into view. Before each test the home guide is
 * marked as seen, and after each one the tab selection is reset.
 */
package app.account.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.device.MmkvHolder
import cn.i4.main.ui.page.mine.MineViewModel
import cn.i4.remote.R
import cn.i4.remote.RouteTest
import cn.i4.setting.ui.page.account.AccountViewModel
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.home.HomeRoute
import app.home.resetSelection
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Area A9, account: the Mine tab, Setting_Account, Setting_Modify_Nickname, Setting_Account_Destroy and
 * Setting_Destroy_Enter, opened from their routes under MainActivity with the app's own DI and the backend stand-in.
 */
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the account page and the destroy notice are taller than the default one
class AccountRoutesTest : RouteTest() {
    /**
     * Labels are resolved from the Robolectric application, so they match what the screen renders
     * under the configured qualifiers.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /** Taps [label] as a user does: the app's clicks ignore a tap within 400 ms of the last one. */
    private fun click(label: String) {
        // Sleeping 450 ms clears the 400 ms window with some margin, even when two clicks follow
        // each other directly.
        Thread.sleep(450)
        // Requiring a click action skips plain labels with the same text. onNode fails if more
        // than one clickable node matches.
        val node = compose.onNode(hasText(label) and hasClickAction())
        runCatching { node.performScrollTo() } // inside a scrolling page it is brought into view first
        node.performClick()
    }

    /** Signs in, then waits until the sign-in screens have closed and home shows again. */
    private fun signInAtHome(phone: String) {
        signIn(phone)
        // Later steps open routes or tap tabs from home, so they first wait for Main_Home.
        waitFor("home after the sign-in") { nav.currentDestination?.route == "Main_Home" }
    }
    private val loginDao get() = component.provideLoginInfoDaoProvider.get()
    /**
     * Blocks on the IO dispatcher to read the login row with user id 1. Null means signed out
     * locally.
     */
    private fun signedIn() = runBlocking(Dispatchers.IO) { loginDao.queryByUserId(1) }

    /**
     * fetchSemanticsNodes does not wait, so callers poll this inside waitFor.
     */
    private fun shows(label: String) = compose.onAllNodes(hasText(label)).fetchSemanticsNodes().isNotEmpty()

    /** The home tabs' first-run guide is done, so it does not cover the tabs. */
    @Before
    fun guideSeen() = MmkvHolder.mmkv.encode("IxvaFen", false).let { }

    /** The tabs' selection lives in objects of the JVM: leave Control selected, as at a launch. */
    @After
    fun controlTabSelected() {
        // All three tabs are cleared first, so exactly one ends up selected.
        listOf(HomeRoute.ControlRoute, HomeRoute.DevicesRoute, HomeRoute.MineRoute).resetSelection()
        HomeRoute.ControlRoute.selectedState.value = true
    }

    @Test
    fun mineTabShowsTheProfileAndItsHeaderOpensTheAccount() {
        signInAtHome("13730000001")
        // The nickname is changed at the backend after sign-in, so finding "Mia" shows the Mine
        // tab fetched the profile.
        backend.accounts["13730000001"]!!.nickName = "Mia"
        click(text(R.string.home_route_mine))

        waitFor("the nickname from pcmyv3_info") { shows("Mia") }
        assertTrue(shows(text(R.string.home_my_downloads))) // listed only for a signed-in account
        // Ties the shown profile to the account that signed in.
        assertEquals("13730000001", viewModel<MineViewModel>().uiState.value.loginInfo?.phone)
        // Tapping the nickname in the header is how the account page is reached.
        click("Mia")
        waitFor("Setting_Account") { nav.currentDestination?.route == "Setting_Account" }
    }

    @Test
    fun accountShowsTheProfileAndLogsOut() {
        signInAtHome("13730000002")
        open("Setting_Account")
        waitFor("the account's phone") { shows("13730000002") }
        // The view model's state must hold the same phone number the screen shows.
        assertEquals("13730000002", viewModel<AccountViewModel>().state.value.loginInfo?.phone)

        click(text(R.string.setting_account_exit))
        compose.onNodeWithText(text(R.string.setting_account_exit_content)).assertExists()
        // The confirm button of the exit dialog uses the shared enter label.
        click(text(R.string.public_enter))

        waitFor("the local log-out") { signedIn() == null }
        // Log-out leaves LoginJSON set to an empty string. If the key were removed, getString
        // would return the null default.
        assertEquals("", MmkvHolder.mmkv.getString("LoginJSON", null))
        waitFor("the account page to close") { nav.currentDestination?.route != "Setting_Account" }
    }

    @Test
    fun modifyNicknameSavesTheTrimmedNameAndReturns() {
        signInAtHome("13730000003")
        open("Setting_Account")
        click(text(R.string.setting_nickname))
        waitFor("Setting_Modify_Nickname") { nav.currentDestination?.route == "Setting_Modify_Nickname" }

        // The spaces around the name test the trim: the backend must end up holding exactly "Neo".
        compose.onNode(hasSetTextAction()).performTextReplacement("  Neo  ")
        click(text(R.string.public_complete))

        waitFor("the nickname at the stand-in") { backend.accounts["13730000003"]?.nickName == "Neo" }
        // Saving returns to the account page on its own; the test never presses back.
        waitFor("back on Setting_Account") { nav.currentDestination?.route == "Setting_Account" }
        waitFor("the new nickname shown") { shows("Neo") }
    }

    @Test
    fun accountDestroyNeedsTheNoticeAgreedThenSendsTheLogoffSms() {
        signInAtHome("13730000004")
        open("Setting_Account")
        click(text(R.string.setting_account_log_out))
        waitFor("Setting_Account_Destroy") { nav.currentDestination?.route == "Setting_Account_Destroy" }
        compose.onNodeWithText(text(R.string.setting_account_destroy_notice6)).assertExists()

        // the harmless mistake: next step without agreeing stays on the notice
        click(text(R.string.setting_account_destroy_nextstep))
        // waitForIdle lets any navigation settle, so the unchanged route proves the screen did not
        // move.
        compose.waitForIdle()
        assertEquals("Setting_Account_Destroy", nav.currentDestination?.route)
        // Nothing has been ticked yet, so noticeCheck is still false.
        assertFalse(viewModel<AccountDestroyViewModel>().state.value.noticeCheck)

        // Ticking the notice is what allows next step to navigate.
        click(text(R.string.setting_account_destroy_read))
        click(text(R.string.setting_account_destroy_nextstep))
        waitFor("User_Input_Sms_Code") { nav.currentDestination?.route == "User_Input_Sms_Code" }
        click(text(R.string.public_get_sms_code))
        // A non-null entry means the backend recorded a code sent to this phone.
        waitFor("the logoff SMS at the stand-in") { backend.smsCodes["13730000004"] != null }
    }

    @Test
    fun destroyEnterDeletesTheAccountClearsLocalDataAndGoesHome() {
        signInAtHome("13730000005")
        // Opens the final confirm page directly instead of going through the notice and SMS steps.
        open("Setting_Destroy_Enter")
        click(text(R.string.setting_account_destroy_enter))

        // The deletion is checked at the backend first, then in the view model state, then in the
        // local data.
        waitFor("the account gone at the stand-in") { !backend.accounts.containsKey("13730000005") }
        waitFor("the destroyed page") { viewModel<AccountDestroyViewModel>().state.value.destroyResult }
        waitFor("the local log-out") { signedIn() == null }
        assertEquals("", MmkvHolder.mmkv.getString("LoginJSON", null))

        // Confirming the destroyed page must lead back to home.
        click(text(R.string.public_ok))
        waitFor("home") { nav.currentDestination?.route == "Main_Home" }
    }

    // ---- rules and error paths ----

    @Test
    fun withoutALoginTheMineHeaderAsksToLogIn() {
        // The app is launched with no sign-in step.
        start()
        assertNull(signedIn())
        click(text(R.string.home_route_mine))
        waitFor("the log-in hint") { shows(text(R.string.home_login)) }
        // The downloads entry stays hidden while signed out.
        assertFalse(shows(text(R.string.home_my_downloads)))

        click(text(R.string.home_login))
        waitFor("User_Login") { nav.currentDestination?.route == "User_Login" }
    }

    @Test
    fun aBlankOrTooLongNicknameIsNotSent() {
        signInAtHome("13730000006")
        backend.accounts["13730000006"]!!.nickName = "Old"
        open("Setting_Account")
        click(text(R.string.setting_nickname))
        waitFor("Setting_Modify_Nickname") { nav.currentDestination?.route == "Setting_Modify_Nickname" }
        val model = viewModel<AccountViewModel>()

        // Both the blank entry and the nine-character entry must leave the route and the backend
        // nickname unchanged.
        for (typed in listOf("   ", "ninechars")) {
            compose.onNode(hasSetTextAction()).performTextReplacement(typed)
            click(text(R.string.public_complete))
            compose.waitForIdle()
            // Waits for loading to end so that any asynchronous check has finished before
            // asserting that nothing was sent.
            waitFor("the check of \"$typed\"") { !model.loadingState.value.value }
            assertEquals("Setting_Modify_Nickname", nav.currentDestination?.route)
            assertEquals("Old", backend.accounts["13730000006"]?.nickName)
        }
    }

    @Test
    fun destroyWithAnExpiredSessionDeletesNothing() {
        signInAtHome("13730000007")
        val userId = backend.accounts["13730000007"]!!.userId
        // Removing this user's sessions at the backend makes its token invalid there, while the
        // app still keeps its local login.
        backend.sessions.values.removeIf { it == userId }
        open("Setting_Destroy_Enter")
        val model = viewModel<AccountDestroyViewModel>()
        val loading = mutableListOf<Boolean>()
        // The unconfined collector records every loading value as it is emitted, so a brief true
        // is caught even when polling would miss it.
        val watch = kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined).launch { model.loadingState.value.collect { loading += it } }

        click(text(R.string.setting_account_destroy_enter))
        // Loading must have gone true and back to false, which shows the request was made and has
        // finished.
        waitFor("the refused logoff") { loading.contains(true) && !loading.last() }
        watch.cancel()

        assertTrue(backend.accounts.containsKey("13730000007"))
        assertFalse(model.state.value.destroyResult)
        // A refused logoff keeps the local login row in place.
        assertEquals("13730000007", signedIn()?.phone)
    }
}
