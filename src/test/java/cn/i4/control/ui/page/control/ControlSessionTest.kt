/*
 * Base fixture for the Control route tests, built on RouteTest. It holds a shared MQTT broker in
 * its companion, a fake backend whose devices and relays maps computer() fills, and the test's
 * RemotePcServer in pc. Calls go in order: brokerUp, then the app starts, then onBroker waits for
 * its MQTT link and topic subscription. Only after that is a computer registered and the app
 * navigated to it. The broker outlives single tests and is stopped by @AfterClass. okhttp's TLS
 * platform is reset before and after every test.
 */
package cn.i4.control.ui.page.control

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.helper.mqttInfo
import app.quick.update.navigateToVerify
import cn.i4.main.ui.page.quick.ControlUiState
import cn.i4.remote.RouteTest
import com.google.gson.JsonObject
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.ServerSocket
import java.util.Properties
import mqtt.MqttEventsA6Test
import mqtt.MqttManager
import okhttp3.internal.platform.Platform
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.robolectric.annotation.ConscryptMode
import remote.status.ConnectStatus
import standin.backend.BackendServer
import standin.remotepc.RemotePcServer

/**
 * A remote-control session's fixture: the MQTT broker, computers on the backend, relay and MQTT
 * stand-ins, and the app connected to one of them through the Control route.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class ControlSessionTest : RouteTest() {
    /**
     * Holds the last server handed out by computer(); tearDown closes it.
     */
    protected var pc: RemotePcServer? = null

    /** okhttp picks its TLS platform once per JVM: pick again for this Conscrypt-free test, and after it. */
    @Before
    fun tlsPlatform() = Platform.resetForTests()

    @After
    fun tearDown() {
        // The PC is closed first, and okhttp's platform is reset after it.
        pc?.close()
        Platform.resetForTests()
    }

    /** A computer with [code] on the stand-ins: registered at the backend, its relay, on MQTT. */
    protected fun computer(code: String, connectCode: String?, server: RemotePcServer = RemotePcServer(connectCode = connectCode)): RemotePcServer {
        // Stored so that tearDown can close this server.
        pc = server
        // code.toInt() needs a numeric code that fits in an Int; "700000101" does. The device name
        // is "PC-" plus the code.
        backend.devices[code] = BackendServer.Device(code.toInt(), code, JsonObject().apply { addProperty("deviceName", "PC-$code") })
        // The relay for this code is the server's own port, which the session later sends to the
        // PC as relayPort.
        backend.relays[code] = server.port
        // The PC joins on the plain TCP port under the topic prefix remote.
        server.joinMqtt("tcp://127.0.0.1:$brokerPort", "remote", code)
        return server
    }

    /** Starts the app and waits for its MQTT connection. */
    protected fun startConnected() {
        brokerUp()
        start()
        onBroker()
    }

    /** Waits for the app's MQTT connection with this start's device code; the broker routes its p2p topic to it. */
    protected fun onBroker() {
        // The clientId check makes sure this start's device code is in use, so a client left from
        // an earlier start doesn't count.
        waitFor("the app's MQTT connection") { MqttManager.client?.isConnected == true && mqttInfo?.clientId == getLocalDeviceCode() }
        // Subscribes with QoS 1; the token completes asynchronously, so it is polled.
        val token = MqttManager.client!!.subscribe(mqttInfo!!.readCurrentTopic(), 1)
        waitFor("the subscription") { token.isComplete }
    }

    /**
     * Starts the app (pointer mode unless [touchMode]), connects to a new computer [code] with
     * [screens] monitors and waits for its desktop.
     */
    protected fun connected(code: String, touchMode: Boolean = false, screens: Int = 1): Pair<RemotePcServer, ControllerViewModel> {
        // The pointer flag is stored as the negation of touchMode, before the app starts.
        MmkvHolder.mmkv.putBoolean("ControlModePointerTouch", !touchMode)
        startConnected()
        // The screen count is set on the server after it has been registered.
        val server = computer(code, connectCode = "975310").also { it.screens = screens }
        // The verify code equals the connect code, so the session succeeds.
        go { navigateToVerify(nav, ControlUiState(deviceCode = code, verifyCode = "975310")) }
        val model = viewModel<ControllerViewModel>()
        await("the connected session") { model.uiState.value.connectState.state == ConnectStatus.Succeeded }
        // The width of 64 means the PC's config has arrived.
        await("the PC's screen size") { model.inputGestureStore.desktopLimit.width == 64f }
        return server to model
    }

    /** Like waitFor, with the screens recomposing meanwhile (a frame per round). */
    protected fun await(what: String, condition: () -> Boolean) = waitFor(what) {
        // Each poll first advances Compose's clock by one frame, so pending recompositions and
        // animations run.
        compose.mainClock.advanceTimeByFrame()
        condition()
    }

    protected fun go(navigate: () -> Unit) {
        // Runs on the UI thread, then waits for Compose to settle.
        compose.runOnUiThread(navigate)
        compose.waitForIdle()
    }

    /** The menu button at the bottom end of the page. */
    protected fun openMenu() {
        // The menu button sits 39 dp from the right edge and 51 dp from the bottom.
        compose.onRoot().performTouchInput { click(Offset(width - 39.dp.toPx(), height - 51.dp.toPx())) }
        compose.waitForIdle()
    }

    /** Swipes the menu's pages along the row of its Displays item. */
    protected fun toSecondPage() {
        // The swipe runs along the y of the Displays item, which lies on the pager's row.
        val y = compose.onNodeWithText("Displays").fetchSemanticsNode().boundsInRoot.center.y
        // Swipes right to left, from 90% of the width to 10%, over 300 ms.
        compose.onRoot().performTouchInput { swipe(Offset(width * 0.9f, y), Offset(width * 0.1f, y), 300) }
        compose.waitForIdle()
    }

    companion object {
        /**
         * Port 0 lets the OS pick a free port; the socket is closed at once so the broker can bind
         * it. The value is taken once, when the companion loads.
         */
        val brokerPort = ServerSocket(0).use { it.localPort }

        /** The MQTT broker the backend names (TLS on its mqttPort), plain on [brokerPort] for the PC. */
        private var broker: Server? = null

        fun brokerUp() {
            // The broker starts only once; later calls reuse it until stopBroker clears it.
            if (broker == null) broker = startBroker()
        }

        private fun startBroker() =
            Server().apply {
                startServer(MemoryConfig(Properties().apply {
                    put("host", "127.0.0.1"); put("port", brokerPort.toString())
                    // The TLS port is the mqttPort that the backend server names.
                    put("ssl_port", app.repo.impl.BackendStandInA6Test.server.mqttPort.toString())
                    // The key store for TLS comes from MqttEventsA6Test.
                    put("jks_path", MqttEventsA6Test.keystore.path); put("key_store_password", "standin"); put("key_manager_password", "standin")
                    // Anonymous clients, no persistence, and messages of up to 65536 bytes.
                    put("allow_anonymous", "true"); put("persistence_enabled", "false"); put("netty.mqtt.message_size", "65536")
                }))
            }

        @AfterClass
        @JvmStatic
        fun stopBroker() {
            // Releases the app's client resources before the broker goes down.
            MqttManager.client?.unregisterResources()
            // A failing stop is ignored.
            runCatching { broker?.stopServer() }
            // Cleared so that the next test class starts a fresh broker.
            broker = null
        }
    }
}
