/*
 * Checks the repositories and managers against a local BackendServer started once per JVM, over
 * real HTTP through the same ServiceCreator setup the app uses. Each test builds its Retrofit
 * APIs, a Room database and the repository under test. It seeds MMKV or the server's maps, drives
 * one repository call and checks both the result and the server's recorded state. The companion
 * starts the server before the first test, so every API built later points at the same address.
 * Tests share the process-wide MMKV store and the database file.
 */
package app.repo.impl

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.crypto.CryptoUtils
import app.db.migration.Migrations
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import app.http2.ServiceCreator
import app.device.MmkvHolder
import com.google.gson.JsonParser
import app.net.api.RemoteApi
import app.net.api.UserApi
import app.repo.DeviceGroupApi
import app.repo.UserInfoStore
import cn.i4.frame.data.model.enums.UserInfoVariable
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertTrue
import remote.status.AccountAction
import remote.status.LoginType
import cn.i4.frame.data.database.I4RemoteDatabase
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendStandInA6Test {

    @Before
    fun setUp() {
        // as the app's Application does on start
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both must be initialised before any test touches MMKV.defaultMMKV() or MmkvHolder, which
        // the tests do in their first lines.
        Utils.init(app)
        MMKV.initialize(app)
    }

    private fun remoteApi(): RemoteApi {
        // built as AppComponent builds it (cases 3 and 4)
        return ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer).create(RemoteApi::class.java, RemoteApi.baseUrl)
    }

    private fun userApi(): UserApi =
        ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer).create(UserApi::class.java, UserApi.baseUrl)

    /**
     * Every call opens the same file name with the full migration chain. Tests therefore reuse
     * whatever earlier tests wrote, and the database opens whichever schema version is on disk.
     */
    private fun database(): I4RemoteDatabase {
        val app = ApplicationProvider.getApplicationContext<Application>()
        return Room.databaseBuilder(app, I4RemoteDatabase::class.java, "i4_remote.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5)
            .build()
    }

    @Test
    fun mqttConnectInfoComesFromTheBackendThroughTheRepository() = runBlocking(Dispatchers.IO) {
        val api = remoteApi()
        // The test expects the clientId and the topic to come from this stored device code:
        // 100200300 becomes the clientId "100200300" and the topic "remote/p2p/100200300".
        MMKV.defaultMMKV().encode("LocalDeviceInfo", """{"bind":0,"code":"100200300","currentUserId":0,"id":1,"onlineTimestamp":0}""")
        val db = database()
        // The manager and its message handler share the same DAOs from one database instance.
        val manage = MqttConnectManage(api, db.getLoginInfoDao(), MqttMessageHandler(db.getLoginInfoDao(), db.getDeviceDao(), db.getFingerprintDao()))

        // first() takes only the first emission of the config flow and then cancels it.
        val info = manage.getConfig().first()

        assertEquals(server.mqttHost, info.endPoint)
        assertEquals(server.mqttPort, info.port)
        assertEquals("100200300", info.clientId)
        assertEquals("remote/p2p/100200300", info.readCurrentTopic())
        // The same info must also be cached globally and on the manager, so later readers need no
        // second request.
        assertEquals(info, app.helper.mqttInfo)
        assertEquals(info, manage.mqttInfo)
    }

    @Test
    fun replyDataIsDecryptedWithTheSharedKeyAndParamsNeedTheAppsPublicKey() {
        val plain = """{"code":"42"}"""
        // Checks a round trip: the app encrypts with RSA, and the server must decrypt it back to
        // the same text.
        assertEquals(plain, server.decryptRsa(CryptoUtils.encryptRsa(plain)))
        // A 500-character payload checks that longer input survives the RSA round trip, not just a
        // short JSON body.
        val long = "x".repeat(500)
        assertEquals(long, server.decryptRsa(CryptoUtils.encryptRsa(long)))
        assertEquals(plain, CryptoUtils.decrypt3Des(server.encrypt3Des(plain)))
    }

    @Test
    fun anUnknownSessionIsAnExpiredLogin() = runBlocking(Dispatchers.IO) {
        // No session with this key exists on the server, so the call must be answered with an
        // error code rather than data.
        val result = remoteApi().listRemotes("no-such-session", CryptoUtils.encryptRsa("{}"), 11)
        assertNotNull(result)
        // code -1: what the app's callers take for an expired login ("LoginOverdue")
        assertEquals(-1, result.code)
    }

    @Test
    fun startUpRegistersThisPhonesDeviceCodeBeforeItsFollowUp() = runBlocking(Dispatchers.IO) {
        // Removing the stored device forces the init lambda to register a fresh device code
        // instead of reusing one.
        MMKV.defaultMMKV().removeValueForKey("LocalDeviceInfo")
        val db = database()
        // as AppComponent case 12 builds it; LoginInitLambda is what initialize() runs first
        val init = InitRepositoryImpl(remoteApi(), db.getLoginInfoDao(),
            MqttConnectManage(remoteApi(), db.getLoginInfoDao(), MqttMessageHandler(db.getLoginInfoDao(), db.getDeviceDao(), db.getFingerprintDao())))
        LoginInitLambda(init).invoke()
        // stored where the app's register flow keeps it
        val stored = JsonParser.parseString(MmkvHolder.mmkv.decodeString("LocalDeviceInfo")).asJsonObject
        // The code the app stored must be one the server now has in its devices map, which proves
        // registration reached the backend.
        assertTrue(server.devices.containsKey(stored.get("code").asString))
        var followUp = false
        // followUp is read straight after sendRequest returns, so the callback must have run by
        // then.
        init.sendRequest("") { followUp = true }
        assertTrue(followUp)
    }

    @Test
    fun anSmsCodeBindsOnlyWhenItIsTheCodeTheBackendSent() = runBlocking(Dispatchers.IO) {
        val db = database()
        // as ViewModelFactory case 28 builds it
        val store: UserInfoStore = AuthRepositoryImpl(userApi(), db.getLoginInfoDao(), db.getFingerprintDao())
        val phone = "13800000001"
        // Register makes the server send an SMS code and record it in smsCodes under the phone
        // number, which the next lines use.
        assertEquals(0, store.updateUserInfo(phone, LoginType.Register, UserInfoVariable()).first().code)
        // A wrong code must produce no emission at all, not an error item, so the collected list
        // is empty.
        assertEquals(0, store.bindAccount(phone, "000000x", AccountAction.ForgetPassword).toList().size)
        // The code the server recorded must yield exactly one emission with code 0.
        assertEquals(listOf(0), store.bindAccount(phone, server.smsCodes[phone]!!, AccountAction.ForgetPassword).toList().map { it.code })
    }

    @Test
    fun aNewDeviceGroupIsListedForItsAccount() = runBlocking(Dispatchers.IO) {
        // Seeds an account, a session mapped to its id, and LoginJSON holding that session. The
        // repository's calls then run as account 4242.
        server.accounts["13800000002"] = BackendServer.Account(4242, "13800000002")
        server.sessions["session-4242"] = 4242
        MMKV.defaultMMKV().encode("LoginJSON", "session-4242")
        // as ViewModelFactory case 16 builds it
        val groups: DeviceGroupApi = DeviceGroupManageImpl(remoteApi())
        // Creating the group emits one item with code 0. The next line expects the group in the
        // account's list.
        assertEquals(listOf(0), groups.queryDeviceGroups("Office", 0, 0).toList().map { it.code })
        assertEquals(listOf("Office"), groups.getRemoteGroupList().first().map { it.name })
    }

    companion object {
        /**
         * One stand-in per test JVM, at the address that pom.xml's surefire settings give every test as
         * remote.backend before any class reads it (RemoteApi reads its base URL once).
         */
        val server: BackendServer by lazy {
            // When the property is unset, the fallback URL is also written back, so anything that
            // reads remote.backend later sees the same address. The server's port is parsed from
            // the URL, 18431 in the fallback case.
            val url = System.getProperty("remote.backend") ?: "http://127.0.0.1:18431/".also { System.setProperty("remote.backend", it) }
            BackendServer(java.net.URI(url).port, "127.0.0.1", Integer.getInteger("broker.port", 18883)).start()
        }

        /**
         * Touching the lazy value here starts the server as soon as the class is initialised,
         * before any test builds an API.
         */
        init {
            server
        }
    }
}
