/*
 * Runs the account screens (SMS login, registration, password login, forgot password, SMS code
 * entry and new password) against the backend that RouteTest provides. That backend's maps of SMS
 * codes, accounts, sessions and failures both supply the inputs and record the outcomes. Helpers
 * type into fields by index and tap only after a pause long enough for the app's click guard. Each
 * wait polls for a stored login row, a backend change or a route. The stored login is read from
 * Room through the LoginInfo DAO, and MMKV's LoginJSON is checked against it.
 */
package cn.i4.user.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.device.MmkvHolder
import app.functions.navigateWithArgs
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.remote.RouteTest
import cn.i4.user.ui.page.code.SmsCodeViewModel
import cn.i4.user.ui.page.new_password.NewPasswordViewModel
import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import cn.i4.user.ui.page.register.RegisterViewModel
import cn.i4.user.ui.page.sms_login.SmsLoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import remote.status.AccountAction
import standin.backend.BackendServer

/** The sign-in routes (area A7) opened under MainActivity, their view models from the app's ViewModelFactory. */
@Config(qualifiers = "w411dp-h891dp")
class LoginRoutesTest : RouteTest() {
    /**
     * A getter: each use asks the component for the DAO instead of holding one.
     */
    private val dao get() = component.provideLoginInfoDaoProvider.get()
    /**
     * The newest login row, or null before any sign-in. It is read on IO while the test thread
     * blocks.
     */
    private fun latestLogin(): LoginInfoTable? = runBlocking(Dispatchers.IO) { dao.queryLatest() }

    /** Types into the screen's [index]th text field. */
    private fun type(index: Int, text: String) {
        // Index 0 is the first text field on screen and 1 the second. performTextInput adds to
        // whatever the field already holds.
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
        compose.waitForIdle()
    }

    /** At a user's pace: the app's delayed clicks drop a click within 400 ms of the last one. */
    private fun tap(text: String) {
        Thread.sleep(450)
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /** The round arrow of LoginContent: the last clickable node that shows no text (after the password eye). */
    private fun tapNextArrow() {
        Thread.sleep(450)
        val noText = SemanticsMatcher("shows no text") {
            // EditableText is excluded too, so a text field matches neither by its label nor by
            // its content.
            SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config
        }
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and noText).onLast().performClick()
        compose.waitForIdle()
    }

    /**
     * Null until the nav graph has a destination.
     */
    private fun route() = nav.currentDestination?.route

    @Test
    fun userLoginSignsInWithTheSmsCodeOnceThePrivacyDialogIsAccepted() {
        val phone = "13710000001"
        // Reset first, so the value read after sign-in can only come from this sign-in.
        MmkvHolder.mmkv.putString("LoginJSON", "")
        open("User_Login")
        val model = viewModel<SmsLoginViewModel>()
        // Only the account changes after this count are examined at the end.
        val changes = backend.accountChanges.size
        type(0, phone)
        // not agreed yet: the code is sent only once the privacy dialog is accepted
        tap("Get code")
        compose.onNodeWithText("Agree to the terms").assertExists()
        assertNull(backend.smsCodes[phone])
        tap("OK")
        waitFor("the SMS code") { backend.smsCodes[phone] != null }
        // A countdown from 1 to 59 shows the resend timer has started and is still running.
        waitFor("the resend countdown") { model.uiStateFlow.value.countdown in 1..59 }

        tap("I have read and agree to the")
        type(1, backend.smsCodes[phone]!!)
        tapNextArrow()
        waitFor("the stored login") { latestLogin()?.phone == phone && latestLogin()?.loginState == 1 }
        assertEquals(backend.accounts[phone]!!.userId, latestLogin()!!.userId)
        assertEquals(latestLogin()!!.json, MmkvHolder.mmkv.decodeString("LoginJSON"))
        // An account change with action 1 must reach the backend among those sent after the count
        // taken at the start.
        waitFor("the account change sent to the backend") { backend.accountChanges.drop(changes).any { it.get("action").asInt == 1 } }
        waitFor("the home page") { route() == "Main_Home" }
    }

    @Test
    fun userRegisterCreatesTheAccountFromTheSmsCode() {
        val phone = "13710000002"
        open("User_Register")
        viewModel<RegisterViewModel>()
        tap("I have read and agree to the")
        type(0, phone)
        tap("Get code")
        waitFor("the SMS code") { backend.smsCodes[phone] != null }
        // fetchSemanticsNodes lets the wait poll for the hint without failing while it is absent.
        waitFor("the sent hint") { compose.onAllNodesWithText("Code sent").fetchSemanticsNodes().isNotEmpty() }
        type(1, backend.smsCodes[phone]!!)
        tapNextArrow()
        waitFor("the stored login") { latestLogin()?.phone == phone && latestLogin()?.loginState == 1 }
        assertEquals(backend.accounts[phone]!!.userId, latestLogin()!!.userId)
    }

    @Test
    fun userPasswordLoginSignsInWithThePassword() {
        val phone = "13710000003"
        backend.accounts[phone] = BackendServer.Account(137_003, phone, password = "right-pass-1")
        open("User_Password_Login")
        viewModel<PwdLoginViewModel>()
        tap("I have read and agree to the")
        type(0, phone)
        type(1, "right-pass-1")
        tapNextArrow()
        waitFor("the stored login") { latestLogin()?.userId == 137_003 && latestLogin()?.loginState == 1 }
        waitFor("the home page") { route() == "Main_Home" }

        // the session expires at the backend: the device list asked for with it leads to User_Login
        backend.sessions.remove(latestLogin()!!.json)
        // The guide's counter reads 1/3 on its first page.
        tap("Skip (1/3)") // the first-run guide over the tabs
        tap("Devices")
        waitFor("the login page") { route() == "User_Login" }
    }

    @Test
    fun userForgotPasswordTakesTheNumberToTheSmsCodePage() {
        val phone = "13710000004"
        open("User_Forgot_Password")
        viewModel<UserViewModel>()
        type(0, phone)
        tap("Next")
        waitFor("the SMS code page") { route() == "User_Input_Sms_Code" }
        // The code page shows the number grouped 3-4-4.
        compose.onNodeWithText("Code sent to 137 1000 0004").assertExists()
        val code = viewModel<SmsCodeViewModel>()
        assertEquals(phone, code.state.value.phone)
        assertEquals(AccountAction.ForgetPassword, code.userInfo.smsEntrance)
    }

    /** Opens User_Input_Sms_Code as UserScreen does: the phone and the entrance as arguments. */
    private fun openSmsCode(phone: String, entrance: AccountAction) {
        // nav exists only after start. runCatching turns its failure into a start, so this helper
        // works both as a test's first step and after open.
        if (runCatching { nav }.isFailure) start()
        compose.runOnUiThread {
            nav.navigateWithArgs("User_Input_Sms_Code", listOf("BusUserPhone" to phone, "send_sms_mark" to entrance), null, null)
        }
        compose.waitForIdle()
    }

    @Test
    fun userInputSmsCodePassesTheSentCodeOnToTheNewPassword() {
        val phone = "13710000005"
        openSmsCode(phone, AccountAction.ForgetPassword)
        viewModel<SmsCodeViewModel>()
        tap("Get code")
        waitFor("the SMS code") { backend.smsCodes[phone] != null }
        type(0, backend.smsCodes[phone]!!)
        tap("Next")
        waitFor("the new password page") { route() == "User_Set_New_Password" }
        val next = viewModel<NewPasswordViewModel>()
        waitFor("the phone handed on") { next.uiStateFlow.value.phone == phone }
        assertEquals(AccountAction.ForgetPassword, next.userInfo.smsEntrance)
    }

    @Test
    fun userSetNewPasswordReplacesThePasswordAndReturnsToPasswordLogin() {
        val phone = "13710000006"
        backend.accounts[phone] = BackendServer.Account(137_006, phone, password = "old-pass-123")
        if (runCatching { nav }.isFailure) start()
        compose.runOnUiThread {
            nav.navigateWithArgs("User_Set_New_Password", listOf("BusUserPhone" to phone, "send_sms_mark" to AccountAction.ForgetPassword), null, null)
        }
        compose.waitForIdle()
        viewModel<NewPasswordViewModel>()
        type(0, "new-pass-123")
        type(1, "new-pass-123")
        tap("OK")
        // The backend password changes first, and then the app moves on to password login.
        waitFor("the changed password") { backend.accounts[phone]!!.password == "new-pass-123" }
        waitFor("the password login page") { route() == "User_Password_Login" }
    }

    // ---- rules and error paths ----

    @Test
    fun anEmptyOrMalformedPhoneNumberIsRefusedBeforeAnyRequest() {
        open("User_Login")
        tap("I have read and agree to the")
        // Neither the empty number nor the seven-digit one reaches the backend, so no code is
        // stored under either key.
        tap("Get code") // empty number
        type(0, "1371000")
        tap("Get code") // too short
        Thread.sleep(300)
        compose.waitForIdle()
        // The button still reads Get code rather than showing a countdown.
        compose.onNodeWithText("Get code").assertExists() // no resend countdown started
        assertFalse(backend.smsCodes.containsKey(""))
        assertFalse(backend.smsCodes.containsKey("1371000"))

        // forgot password: Next stays disabled for a number the pattern rejects
        open("User_Forgot_Password")
        type(0, "1371000")
        // A tap on the disabled Next does nothing, so the route stays.
        tap("Next")
        assertEquals("User_Forgot_Password", route())
    }

    @Test
    fun aWrongSmsCodeSignsNobodyInAndPassesNoPage() {
        val phone = "13710000007"
        MmkvHolder.mmkv.putString("LoginJSON", "")
        open("User_Login")
        val model = viewModel<SmsLoginViewModel>()
        tap("I have read and agree to the")
        type(0, phone)
        tap("Get code")
        waitFor("the SMS code") { backend.smsCodes[phone] != null }
        // Types a six-digit code that is sure to differ from the sent one: 111111 when the sent
        // code is 000000, otherwise 000000.
        type(1, if (backend.smsCodes[phone] == "000000") "111111" else "000000")
        tapNextArrow()
        // The loading flag turning false marks the refused answer.
        waitFor("the failed login") { !model.loadingState.value.value }
        Thread.sleep(300)
        compose.waitForIdle()
        assertTrue(latestLogin()?.phone != phone)
        // LoginJSON still holds the value set at the start, so nothing was stored.
        assertEquals("", MmkvHolder.mmkv.decodeString("LoginJSON"))
        assertEquals("User_Login", route())

        // The same wrong-code rule on the SMS code page keeps both the route and the phone.
        openSmsCode(phone, AccountAction.ForgetPassword)
        val code = viewModel<SmsCodeViewModel>()
        tap("Get code")
        waitFor("the second SMS code") { backend.smsCodes[phone] != null }
        type(0, if (backend.smsCodes[phone] == "000000") "111111" else "000000")
        tap("Next")
        Thread.sleep(300)
        compose.waitForIdle()
        assertEquals("User_Input_Sms_Code", route())
        assertEquals(phone, code.state.value.phone)
    }

    @Test
    fun anSmsThatNeverArrivesIsSentUpFromThePhoneInstead() {
        val phone = "13710000010"
        // Marked unreachable, the number still gets its code recorded in smsCodes, and the dialog
        // shows that code with the service number.
        backend.smsUnreachable.add(phone)
        open("User_Login")
        val model = viewModel<SmsLoginViewModel>()
        tap("I have read and agree to the")
        type(0, phone)
        tap("Get code")
        // the "no SMS" dialog: the code to send from this phone, and where to
        waitFor("the no-SMS dialog") { model.uiStateFlow.value.notReceivedDialog }
        compose.onNodeWithText("Didn't receive the code?").assertExists()
        compose.onNodeWithText(BackendServer.SMS_SERVICE_NUMBER).assertExists()
        val code = backend.smsCodes[phone]!!
        compose.onNodeWithText(code).assertExists()

        backend.upstreamSms[phone] = code // the user sends it
        tap("I have sent it")
        waitFor("the stored login") { latestLogin()?.phone == phone && latestLogin()?.loginState == 1 }
        waitFor("the home page") { route() == "Main_Home" }
    }

    /** A refused password leaves the page usable at once: the loading layer (which takes the taps) goes with the answer. */
    private fun loadingGone(model: PwdLoginViewModel) {
        waitFor("the loading layer to close") { !model.loadingState.value.value }
    }

    @Test
    fun passwordLoginAsksForTheImageCodeAfterThreeWrongPasswords() {
        val phone = "13710000008"
        backend.accounts[phone] = BackendServer.Account(137_008, phone, password = "right-pass-8")
        open("User_Password_Login")
        val model = viewModel<PwdLoginViewModel>()
        tap("I have read and agree to the")
        type(0, phone)
        type(1, "wrong-pass-8")
        // Each round waits for the backend's failure count to reach 1, then 2, then 3, and for the
        // loading layer to close before the next tap.
        repeat(3) {
            tapNextArrow()
            waitFor("failure ${it + 1}") { backend.loginFailures[phone] == it + 1 }
            loadingGone(model)
        }
        // Three failures alone do not open the dialog; the fourth tap does.
        assertFalse(model.pwdLoginUiStateFlow.value.imageCodeDialog)
        tapNextArrow()
        waitFor("the image code dialog") { model.pwdLoginUiStateFlow.value.imageCodeDialog }
        loadingGone(model)
        compose.onNodeWithText("Enter the image code").assertExists()
        val url = model.pwdLoginUiStateFlow.value.imageCodeUrl
        // The url doubles as the assertion message. It must start with the base url, the
        // verifyCode action and the phone.
        assertTrue(url, url.startsWith(backend.baseUrl + "pcuserv3_verifyCode.action?member.username=$phone"))

        // the captcha the dialog loads (Glide, from the stand-in, which draws a new code per load):
        // a wrong code is refused and a new captcha loaded; the drawn one logs in with the right password
        waitFor("the captcha the dialog loads") { backend.imageCodes[phone] != null }
        val first = backend.imageCodes[phone]
        // Replacement clears whatever was typed before. Field 1 is the password and field 2 the
        // image code.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("right-pass-8")
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("0000") // drawn codes are 1000..9999
        tap("OK")
        waitFor("the image code error") { model.pwdLoginUiStateFlow.value.imageCodeError }
        waitFor("the next captcha the dialog loads") { backend.imageCodes[phone] !== first } // a new draw, a new String
        // Types the current draw, with the right password still in field 1.
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement(backend.imageCodes[phone]!!)
        tap("OK")
        waitFor("the stored login") { latestLogin()?.userId == 137_008 && latestLogin()?.loginState == 1 }
    }

    @Test
    fun aNewPasswordFromTheAccountSettingsSignsThisDeviceOut() {
        val phone = "13710000009"
        // Signs in through the base class's helper, without going through the login screens.
        signIn(phone)
        waitFor("the home page after signing in") { route() == "Main_Home" }
        backend.accounts[phone]!!.password = "old-pass-123"
        compose.runOnUiThread {
            // ModifyPassword is the entrance here, unlike the forgot-password flow earlier.
            nav.navigateWithArgs("User_Set_New_Password", listOf("BusUserPhone" to phone, "send_sms_mark" to AccountAction.ModifyPassword), null, null)
        }
        compose.waitForIdle()
        type(0, "new-pass-123")
        type(1, "new-pass-123")
        tap("OK")
        waitFor("the changed password") { backend.accounts[phone]!!.password == "new-pass-123" }
        waitFor("the sign-out") { latestLogin()?.loginState == 2 }
        // LoginJSON is cleared along with the sign-out.
        assertEquals("", MmkvHolder.mmkv.decodeString("LoginJSON"))
    }
}
