package cn.i4.control.ui.page.control

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.desktop.DisplayNameRegistry
import app.device.MmkvHolder
import app.helper.mqttInfo
import cn.i4.main.ui.page.quick.ControlUiState
import cn.i4.remote.RouteTest
import com.google.gson.JsonObject
import app.quick.update.navigateToVerify
import devicedetail.navigateToVerify
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.ServerSocket
import java.util.Properties
import mqtt.MqttEventsA6Test
import mqtt.MqttManager
import okhttp3.internal.platform.Platform
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import proto.Desktop
import proto.DesktopExtensions
import remote.status.ConnectStatus
import standin.backend.BackendServer
import standin.remotepc.RemotePcServer

/**
 * The Control page once its session is up (connection as in ControlRoutesTest): taps on the
 * desktop, the menu's display switch and the phone's clipboard reach the remote-PC stand-in.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class ControlScreenRoutesTest : RouteTest() {
    private var pc: RemotePcServer? = null

    @Before
    fun tlsPlatform() = Platform.resetForTests()

    @After
    fun tearDown() {
        pc?.close()
        Platform.resetForTests()
    }

    /** A computer with [code] on the stand-ins: registered at the backend, its relay, on MQTT. */
    private fun computer(code: String, connectCode: String?): RemotePcServer {
        val server = RemotePcServer(connectCode = connectCode).also { pc = it }
        backend.devices[code] = BackendServer.Device(code.toInt(), code, JsonObject().apply { addProperty("deviceName", "PC-$code") })
        backend.relays[code] = server.port
        server.joinMqtt("tcp://127.0.0.1:$brokerPort", "remote", code)
        return server
    }

    /** Starts the app (pointer mode), connects to a new computer [code] and waits for its desktop. */
    private fun connected(code: String): Pair<RemotePcServer, ControllerViewModel> {
        broker
        MmkvHolder.mmkv.putBoolean("ControlModePointerTouch", true)
        start()
        waitFor("the app's MQTT connection") { MqttManager.client?.isConnected == true && mqttInfo != null }
        val token = MqttManager.client!!.subscribe(mqttInfo!!.readCurrentTopic(), 1)
        waitFor("the subscription") { token.isComplete }
        val server = computer(code, connectCode = "975310")
        go { navigateToVerify(nav, ControlUiState(deviceCode = code, verifyCode = "975310")) }
        val model = viewModel<ControllerViewModel>()
        await("the connected session") { model.uiState.value.connectState.state == ConnectStatus.Succeeded }
        await("the PC's screen size") { model.inputGestureStore.desktopLimit.width == 64f }
        return server to model
    }

    /** Like waitFor, with the screens recomposing meanwhile (a frame per round). */
    private fun await(what: String, condition: () -> Boolean) = waitFor(what) {
        compose.mainClock.advanceTimeByFrame()
        condition()
    }

    private fun go(navigate: () -> Unit) {
        compose.runOnUiThread(navigate)
        compose.waitForIdle()
    }

    private fun mouseEvents() = pc!!.received.filter { it.hasMouseEvent() }.map { it.mouseEvent }

    @Test
    fun aTapOnTheDesktopClicksOnThePc() {
        val (pc, _) = connected("900000101")

        compose.onRoot().performTouchInput { click(center) }
        await("the click on the PC") { mouseEvents().any { it.mask == 0 } }
        // left button down, then up, where the pointer is on the PC's 64x36 screen
        val events = mouseEvents()
        assertEquals(listOf(1, 0), events.map { it.mask }.take(2))
        assertTrue(events.toString(), events.all { it.x in 0..64 && it.y in 0..36 })
        assertTrue(pc.received.none { it.hasKeyEvent() })

        // a drag on the panel moves the PC's pointer (no button held)
        val clicks = events.size
        compose.onRoot().performTouchInput { swipe(center, center + Offset(120f, 60f), 300) }
        await("the pointer moved on the PC") { mouseEvents().drop(clicks).any { it.x != events.last().x || it.y != events.last().y } }
        assertTrue(mouseEvents().drop(clicks).all { it.mask == 0 })
    }

    @Test
    fun theMenuSwitchesThePcsDisplayResolution() {
        val (pc, _) = connected("900000102")
        await("the PC's displays") { DisplayNameRegistry.curDisplayName == "1920x1080" && DisplayNameRegistry.displayNames.size == 2 }

        // the menu button (bottom end), its Displays item, then the other resolution the PC named
        openMenu()
        compose.onNodeWithText("Displays").performClick()
        compose.onNodeWithText("1280x720").performClick()
        await("the PC's new display") { pc.currentDisplay == "1280x720" }
        val command = pc.received.single { it.hasOtherCommand() && "DisplaySetting" in it.otherCommand.commandJson }
        assertTrue(command.otherCommand.commandJson, "1280x720" in command.otherCommand.commandJson)
        assertEquals("1280x720", DisplayNameRegistry.curDisplayName)
    }

    @Test
    fun theMenusQualityAndLockActionsReachThePc() {
        val (pc, _) = connected("900000105")

        // both items are on the menu's second page
        openMenu()
        toSecondPage()
        compose.onNodeWithText("Quality").performClick()
        compose.onNodeWithText("High quality").performClick()
        await("the PC's quality") { pc.received.any { it.hasVideoEncodeConfig() && it.videoEncodeConfig.videoEncodingQuality == 3 } }
        assertEquals(3, pc.received.last { it.hasVideoEncodeConfig() }.videoEncodeConfig.videoEncodingQuality)
        assertEquals(3, MmkvHolder.mmkv.getInt("PictureQuality", 0))

        // the menu opens again on the page it was left on
        Thread.sleep(450)
        openMenu()
        compose.onNodeWithText("Lock").performClick()
        await("the PC locked") { pc.received.any { it.hasExtension() && it.extension.name == "power_control" } }
        val extension = pc.received.single { it.hasExtension() && it.extension.name == "power_control" }.extension
        assertEquals(DesktopExtensions.PowerControl.Action.ACTION_LOCK, DesktopExtensions.PowerControl.parseFrom(extension.data).action)
    }

    /** The menu button at the bottom end of the page. */
    private fun openMenu() {
        compose.onRoot().performTouchInput { click(Offset(width - 39.dp.toPx(), height - 51.dp.toPx())) }
        compose.waitForIdle()
    }

    /** Swipes the menu's pages along the row of its Displays item. */
    private fun toSecondPage() {
        val y = compose.onNodeWithText("Displays").fetchSemanticsNode().boundsInRoot.center.y
        compose.onRoot().performTouchInput { swipe(Offset(width * 0.9f, y), Offset(width * 0.1f, y), 300) }
        compose.waitForIdle()
    }

    @Test
    fun thePhonesClipboardIsSentToThePc() {
        val (pc, _) = connected("900000103")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        go { clipboard.setPrimaryClip(ClipData.newPlainText("copied", "text for the pc 9")) }

        // the app looks at the clipboard every 300 ms (on the main looper's clock)
        await("the clipboard on the PC") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            pc.received.any { it.hasClipboardEvent() }
        }
        val event = pc.received.first { it.hasClipboardEvent() }.clipboardEvent
        assertEquals("text for the pc 9", event.data.toStringUtf8())
        assertTrue(event.mimeType.startsWith("text/plain"))
    }

    @Test
    fun aMenuActionWhileNotConnectedSendsNothing() {
        broker
        start()
        waitFor("the app's MQTT connection") { MqttManager.client?.isConnected == true && mqttInfo != null }
        val token = MqttManager.client!!.subscribe(mqttInfo!!.readCurrentTopic(), 1)
        waitFor("the subscription") { token.isComplete }
        val pc = computer("900000104", connectCode = "975310")
        go { navigateToVerify(nav, ControlUiState(deviceCode = "900000104", verifyCode = "000000")) }
        val model = viewModel<ControllerViewModel>()
        await("the refusal") { model.uiState.value.connectState.state == ConnectStatus.VerifyError }

        // the lock action of the menu, with no session behind it: dropped, the page stays as it was
        go { model.inputGestureStore.inputController.sendPowerAction(DesktopExtensions.PowerControl.Action.ACTION_LOCK) }
        compose.waitForIdle()
        assertTrue(pc.received.isEmpty())
        assertEquals(ConnectStatus.VerifyError, model.uiState.value.connectState.state)
        assertEquals("Control", nav.currentDestination?.route)
    }

    companion object {
        private val brokerPort = ServerSocket(0).use { it.localPort }

        /** The MQTT broker the backend names (TLS on its mqttPort), plain on [brokerPort] for the PC. */
        private val broker: Server by lazy {
            Server().apply {
                startServer(MemoryConfig(Properties().apply {
                    put("host", "127.0.0.1"); put("port", brokerPort.toString())
                    put("ssl_port", app.repo.impl.BackendStandInA6Test.server.mqttPort.toString())
                    put("jks_path", MqttEventsA6Test.keystore.path); put("key_store_password", "standin"); put("key_manager_password", "standin")
                    put("allow_anonymous", "true"); put("persistence_enabled", "false"); put("netty.mqtt.message_size", "65536")
                }))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBroker() {
            MqttManager.client?.unregisterResources()
            runCatching { broker.stopServer() }
        }
    }
}
