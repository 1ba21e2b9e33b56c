/*
 * Drives the app's MQTT path end to end under Robolectric. A Moquette broker listens with TLS on
 * the port the BackendServer names and in plain TCP on a free port. Paho's MqttService is bound
 * through the shadow application, and MqttConnectManage loads its config over RemoteApi and
 * connects MqttManager.client. A second Paho client then publishes a group-change message on the
 * device topic, and the test waits for EventBus to hand "MqttDeviceGroupChange" to a resumed
 * owner. The companion builds the keystore and the backend before any test, since the TLS trust
 * store and the API base URL must exist first.
 */
package mqtt

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.helper.EventBus
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import app.http2.ServiceCreator
import app.net.api.RemoteApi
import app.repo.impl.MqttConnectManage
import app.repo.impl.MqttMessageHandler
import cn.i4.frame.data.database.I4RemoteDatabase
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.io.File
import java.net.ServerSocket
import java.util.Properties
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.internal.platform.Platform
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MqttEventsA6Test {
    /**
     * One broker per test instance. JUnit makes a new instance for each test, and tearDown stops
     * it.
     */
    private val broker = Server()

    @After
    fun tearDown() {
        // Releases the shared client's Android resources before the broker stops, so nothing of
        // this test stays registered for the next one in the JVM.
        MqttManager.client?.unregisterResources()
        broker.stopServer()
        Platform.resetForTests() // back to what the next test's security providers give
    }

    /**
     * Polls condition every 20 ms for at most 15 s, failing with what in the message once the
     * deadline passes. Each round idles the Robolectric main looper, because work posted there,
     * such as Paho and EventBus callbacks, runs only when idled.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aGroupChangePublishedToTheDeviceTopicArrivesAsTheAppsEvent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // okhttp picks its TLS platform once per JVM: pick again without Conscrypt, as this test runs
        Platform.resetForTests()
        Utils.init(app)
        MMKV.initialize(app)
        // MMKV.initialize must come before defaultMMKV. This seeds the LocalDeviceInfo record
        // before the connect manager starts.
        MMKV.defaultMMKV().encode("LocalDeviceInfo", """{"bind":0,"code":"700800900","currentUserId":0,"id":1,"onlineTimestamp":0}""")

        // the broker the stand-in backend names in its remoteActive answer, with TLS for the app's ssl:// URL
        val plainPort = ServerSocket(0).use { it.localPort }
        // ServerSocket(0) borrows a free port and closes it at once for the plain listener. The
        // TLS listener takes the port the backend advertises and the generated keystore.
        broker.startServer(MemoryConfig(Properties().apply {
            put("host", "127.0.0.1"); put("port", plainPort.toString()); put("ssl_port", backend.mqttPort.toString())
            put("jks_path", keystore.path); put("key_store_password", "standin"); put("key_manager_password", "standin")
            put("allow_anonymous", "true"); put("persistence_enabled", "false"); put("netty.mqtt.message_size", "65536")
        }))

        // the Paho service the client binds to
        val service = Robolectric.buildService(MqttService::class.java).create().get()
        // Robolectric's bindService hands out only a binder registered here, so the client gets
        // the binder of this real MqttService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), service.onBind(Intent()))

        // Built with the app's converter and OkHttp configuration, so loadConfig goes over the
        // app's own HTTP stack.
        val api = ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer).create(RemoteApi::class.java, RemoteApi.baseUrl)
        // The in-memory database vanishes with the test. allowMainThreadQueries lifts Room's
        // main-thread check, since Robolectric runs looper work on the test's main thread.
        val db = Room.inMemoryDatabaseBuilder(app, I4RemoteDatabase::class.java).allowMainThreadQueries().build()
        val handler = MqttMessageHandler(db.getLoginInfoDao(), db.getDeviceDao(), db.getFingerprintDao())
        val manage = MqttConnectManage(api, db.getLoginInfoDao(), handler)

        var groupChanged: Boolean? = null
        // Held at RESUMED so the observer is active from the moment it is registered.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        // groupChanged stays null until the app posts the event, and the last wait relies on that.
        EventBus.observe(owner, "MqttDeviceGroupChange", false, Observer<Boolean> { groupChanged = it })

        // loadConfig runs on its own thread. Blocking the test thread with it would stop waitFor
        // from idling the main looper that the connection's callbacks need.
        Thread { runBlocking { manage.loadConfig() } }.start()
        // A connected client alone is not enough: the listeners must be registered too, or the
        // published message could arrive with no handler.
        waitFor("the MQTT connection") { MqttManager.client?.isConnected == true && MqttManager.listeners.isNotEmpty() }

        // the production broker routes p2p topics to their client by itself; Moquette needs the subscription
        val topic = manage.mqttInfo!!.readCurrentTopic()
        // Subscribes with QoS 1. The token completes when the broker acknowledges.
        val subscribed = MqttManager.client!!.subscribe(topic, 1)
        waitFor("the subscription") { subscribed.isComplete }

        // A separate plain TCP client named "pc-side" publishes a body carrying only msgType with
        // the group-change code, then leaves.
        MqttClient("tcp://127.0.0.1:$plainPort", "pc-side", MemoryPersistence()).apply {
            connect()
            publish(topic, MqttMessage("""{"msgType":${MqttEventType.DeviceGroupChange.code}}""".toByteArray()))
            disconnect()
        }
        waitFor("the group change event") { groupChanged != null }
        assertEquals(true, groupChanged)
    }

    companion object {
        val keystore: File by lazy {
            val file = File.createTempFile("standin-broker", ".jks").also { it.delete() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "JKS",
                "-keystore", file.path, "-storepass", "standin", "-keypass", "standin").inheritIO().start()
            // A nonzero exit leaves no usable keystore. Failing here surfaces that, rather than at
            // the TLS handshake.
            check(process.waitFor() == 0) { "keytool failed" }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "standin")
            file
        }

        /** The one stand-in of the test JVM: RemoteApi reads its base URL once. */
        val backend: BackendServer get() = app.repo.impl.BackendStandInA6Test.server

        /**
         * Touches both values when the class loads, so the trust store properties and the backend
         * exist before any test builds a TLS context or RemoteApi.
         */
        init {
            keystore
            backend
        }
    }
}
