package cn.i4.user.ui

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.CountRepository
import app.device.MmkvHolder
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import app.http2.ServiceCreator
import app.login.CountRepositoryImpl
import app.net.api.RemoteApi
import app.net.api.UserApi
import app.repo.UserInfoStore
import app.repo.impl.AuthRepositoryImpl
import app.repo.impl.InitRepositoryImpl
import app.repo.impl.MqttConnectManage
import app.repo.impl.MqttMessageHandler
import cn.i4.frame.data.database.I4RemoteDatabase
import androidx.lifecycle.viewModelScope
import app.sms.verify.DetectSmsCodeRunner
import app.sms.verify.SendSmsCodeRunner
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.user.ui.page.code.SmsCodeViewModel
import cn.i4.user.ui.page.new_password.NewPasswordViewModel
import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import cn.i4.user.ui.page.register.RegisterViewModel
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.status.AccountAction
import remote.status.LoginType
import standin.backend.BackendServer

/** Account sign-in against the stand-in backend, with the view models built as ViewModelFactory builds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginAuthTest {
    private lateinit var db: I4RemoteDatabase
    private lateinit var userApi: UserApi
    private lateinit var remoteApi: RemoteApi

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        MMKV.defaultMMKV().encode("LocalDeviceInfo", """{"bind":0,"code":"300400500","currentUserId":0,"id":1,"onlineTimestamp":0}""")
        db = Room.inMemoryDatabaseBuilder(app, I4RemoteDatabase::class.java).allowMainThreadQueries().build()
        // AppComponent cases 2 to 4
        val creator = ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer)
        userApi = creator.create(UserApi::class.java, server.baseUrl)
        remoteApi = creator.create(RemoteApi::class.java, server.baseUrl)
    }

    /** ViewModelFactory case 26 (with AppComponent cases 9, 12 and 13). */
    private fun countRepository(): CountRepository {
        val dao = db.getLoginInfoDao()
        val mqtt = MqttConnectManage(remoteApi, dao, MqttMessageHandler(dao, db.getDeviceDao(), db.getFingerprintDao()))
        return CountRepositoryImpl(userApi, remoteApi, dao, InitRepositoryImpl(remoteApi, dao, mqtt))
    }

    /** ViewModelFactory case 28. */
    private fun userInfoStore(): UserInfoStore = AuthRepositoryImpl(userApi, db.getLoginInfoDao(), db.getFingerprintDao())

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun registeringSendsACodeAndOnlyThatCodeLogsTheNewAccountIn() {
        val phone = "13800000001"
        val model = RegisterViewModel(countRepository(), userInfoStore())
        model.updateState { copy(phone = phone, agreeCheck = true) }

        UserViewModel.startRegister(model)
        waitFor("the SMS code") { server.smsCodes[phone] != null }
        waitFor("the resend countdown") { model.uiStateFlow.value.countdown in 1..59 }

        // a wrong code stores no login
        model.updateState { copy(verifyCode = "000000") }
        model.loadUserInfo()
        waitFor("the failed login") { !model.loadingState.value.value }
        Thread.sleep(300)
        assertNull(db.getLoginInfoDao().queryLatest())

        model.updateState { copy(verifyCode = server.smsCodes[phone]!!) }
        model.onAction()
        waitFor("the stored login") { db.getLoginInfoDao().queryLatest()?.loginState == 1 }
        val login = db.getLoginInfoDao().queryLatest()!!
        assertEquals(phone, login.phone)
        assertEquals(server.accounts[phone]!!.userId, login.userId)
        assertEquals(login.json, MmkvHolder.mmkv.decodeString("LoginJSON"))
    }

    @Test
    fun passwordLoginAsksForTheImageCodeAfterThreeWrongPasswordsThenLogsIn() {
        val phone = "13800000002"
        server.accounts[phone] = BackendServer.Account(2002, phone, password = "right-pass")
        val model = PwdLoginViewModel(countRepository(), userInfoStore())
        model.updateState { copy(phone = phone) }

        model.updatePwdState { it.copy(password = "wrong-pass") }
        repeat(3) {
            model.login()
            waitFor("failure ${it + 1}") { server.loginFailures[phone] == it + 1 }
        }
        assertTrue(!model.pwdLoginUiStateFlow.value.imageCodeDialog)
        model.login()
        waitFor("the image code dialog") { model.pwdLoginUiStateFlow.value.imageCodeDialog }
        assertTrue(model.pwdLoginUiStateFlow.value.imageCodeUrl.startsWith(server.baseUrl + "pcuserv3_verifyCode.action?member.username=$phone"))

        // the captcha the dialog shows, then the right code and password
        java.net.URL(model.pwdLoginUiStateFlow.value.imageCodeUrl).readBytes()
        model.updatePwdState { it.copy(password = "right-pass", inputCodeText = "0") }
        model.detectImageCode()
        waitFor("the image code error") { model.pwdLoginUiStateFlow.value.imageCodeError }
        java.net.URL(model.pwdLoginUiStateFlow.value.imageCodeUrl).readBytes()
        model.updatePwdState { it.copy(inputCodeText = server.imageCodes[phone]!!) }
        model.detectImageCode()
        waitFor("the stored login") { db.getLoginInfoDao().queryLatest()?.loginState == 1 }
        assertEquals(2002, db.getLoginInfoDao().queryLatest()!!.userId)
        assertTrue(!model.pwdLoginUiStateFlow.value.imageCodeDialog)
    }

    @Test
    fun theSmsCodePageSendsACodeAndOnlyTheSentCodePasses() {
        val phone = "13800000003"
        val model = SmsCodeViewModel(userInfoStore())
        model.userInfo.smsEntrance = AccountAction.ForgetPassword
        model.updateState { it.copy(phone = phone) }

        model.viewModelScope.launch(Dispatchers.IO) { with(SendSmsCodeRunner(model, LoginType.RetrievePassword)) { run() } }
        waitFor("the SMS code") { server.smsCodes[phone] != null }
        waitFor("the resend countdown") { model.state.value.countdown in 1..59 }

        var verified = 0
        model.updateState { it.copy(verifyCode = "000000") }
        model.viewModelScope.launch(Dispatchers.IO) { with(DetectSmsCodeRunner(model) { verified++ }) { run() } }
        waitFor("the failed check") { !model.loadingState.value.value }
        Thread.sleep(300)
        assertEquals(0, verified)

        model.updateState { it.copy(verifyCode = server.smsCodes[phone]!!) }
        model.viewModelScope.launch(Dispatchers.IO) { with(DetectSmsCodeRunner(model) { verified++ }) { run() } }
        waitFor("the passed check") { verified == 1 }
        assertEquals("", model.state.value.verifyCode)
        assertFalse(model.state.value.verifyError)
    }

    @Test
    fun aNewPasswordReplacesTheOldOneAndSignsThisDeviceOut() {
        val phone = "13800000004"
        server.accounts[phone] = BackendServer.Account(2004, phone, password = "old-pass-123")
        server.sessions["session-2004-stored"] = 2004
        db.getLoginInfoDao().updateField(phone, LoginInfoTable(3828, 1, "session-2004-stored", "session-2004-stored", phone, 2004, 1))
        val model = NewPasswordViewModel(countRepository(), userInfoStore())
        model.userInfo.smsEntrance = AccountAction.ModifyPassword
        model.updateState { copy(phone = phone) }
        model.updateState4 { it.copy(password = "new-pass-123", newPassword = "new-pass-123") }

        model.submitNewPassword()
        waitFor("the changed password") { server.accounts[phone]!!.password == "new-pass-123" }
        waitFor("the sign-out") { db.getLoginInfoDao().queryLatest()?.loginState == 2 }
        assertEquals("", MmkvHolder.mmkv.decodeString("LoginJSON"))
    }

    companion object {
        /** The one stand-in of the test JVM: RemoteApi reads its base URL once. */
        val server: BackendServer get() = app.repo.impl.BackendStandInA6Test.server

        init {
            server
        }
    }
}
