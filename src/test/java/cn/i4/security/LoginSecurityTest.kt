package cn.i4.security

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.biometric.BiometricManagerImpl
import app.comparators.ProcessState
import app.data.CountRepository
import app.helper.observeLiveEvent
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
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.security.ui.page.gesture_setting.GestureLockViewModel
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/** Gesture and fingerprint unlock of a stored login, with the view models built as ViewModelFactory builds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginSecurityTest {
    private lateinit var db: I4RemoteDatabase
    private lateinit var userApi: UserApi
    private lateinit var remoteApi: RemoteApi
    private val logins = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        MMKV.defaultMMKV().encode("LocalDeviceInfo", """{"bind":0,"code":"300400600","currentUserId":0,"id":1,"onlineTimestamp":0}""")
        MMKV.defaultMMKV().encode("GestureLockPwd", "")
        db = Room.inMemoryDatabaseBuilder(app, I4RemoteDatabase::class.java).allowMainThreadQueries().build()
        val creator = ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer)
        userApi = creator.create(UserApi::class.java, server.baseUrl)
        remoteApi = creator.create(RemoteApi::class.java, server.baseUrl)
        startedOwner().observeLiveEvent<Boolean>("UserInfoChange") { logins += it }
    }

    private fun startedOwner(): LifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** A login the backend knows, stored as the current one. */
    private fun storedLogin(userId: Int, phone: String): LoginInfoTable {
        server.accounts[phone] = BackendServer.Account(userId, phone)
        val session = "session-$userId-stored"
        server.sessions[session] = userId
        val row = LoginInfoTable(3828, 1, session, session, phone, userId, 1)
        db.getLoginInfoDao().updateField(phone, row)
        return row
    }

    /** ViewModelFactory case 26. */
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
    fun aSetGestureUnlocksAndFiveWrongDrawingsLockItOut() {
        storedLogin(3001, "13900000001")
        val setting = GestureLockViewModel(db.getLoginInfoDao())
        setting.insertGesture(listOf(0, 1, 2, 5, 8))
        waitFor("the saved gesture") { userInfoStore().isLoggedIn() == true }

        val login = GalneLioViewModel(db.getLoginInfoDao(), db.getUserInfoDao(), countRepository(), userInfoStore())
        waitFor("the gesture to compare with") { login.uiState.value.answer == "[0, 1, 2, 5, 8]" }
        login.onDrawFinish(true)
        waitFor("the unlock") { logins == listOf(true) }

        val locked = GalneLioViewModel(db.getLoginInfoDao(), db.getUserInfoDao(), countRepository(), userInfoStore())
        repeat(5) { locked.onDrawFinish(false) }
        assertEquals(0, locked.uiState.value.remainingTimes)
        assertEquals(ProcessState.Error, locked.uiState.value.lockState)
        assertTrue(locked.uiState.value.prohibitDialog)
    }

    @Test
    fun aRecognisedFingerprintRenewsTheStoredSessionAndAnExpiredOneOffersOtherMethods() {
        storedLogin(3002, "13900000002")
        val model = FingerprintLoginViewModel(db.getLoginInfoDao(), db.getUserInfoDao(), countRepository(),
            BiometricManagerImpl(db.getFingerprintDao(), db.getLoginInfoDao()), userInfoStore())
        model.onSucceeded()
        waitFor("the unlock") { logins == listOf(true) }

        // the backend no longer knows the session
        server.sessions.remove("session-3002-stored")
        model.onSucceeded()
        waitFor("the other login methods") { model.uiState.value.methodPopup }
        assertEquals(listOf(true), logins)
    }

    companion object {
        /** The one stand-in of the test JVM: RemoteApi reads its base URL once. */
        val server: BackendServer get() = app.repo.impl.BackendStandInA6Test.server

        init {
            server
        }
    }
}
