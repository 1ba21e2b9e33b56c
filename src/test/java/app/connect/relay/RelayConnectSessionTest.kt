/*
 * Checks that the controller repository stops before opening a socket when the relay login fails.
 * The repository is built from the real state, message sender, connection listener and reconnect
 * repository. Dependencies this path should never touch are throwing proxies. The global relay
 * values, RelayConfig and RemoteState.sender, are set before the call and cleared afterwards.
 */
package app.connect.relay

import app.helper.getOrCreateHandshakePassword
import app.helper.getOrCreateHandshakeUserName
import app.net.api.RemoteApi
import app.remote.handshake.RelayConfig
import app.remote.handshake.RemoteState
import app.repo.RelayChannel
import app.state.RemoteControlState
import app.desktop.state.VideoSessionState
import cn.i4.frame.data.model.RelayInfo
import java.lang.reflect.Proxy
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import remote.listener.DeviceRepository
import standin.remotepc.RemotePcServer

/** The Control job's relay leg: relay login, local relay port, TCP handshake with the computer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelayConnectSessionTest {
    private var pc: RemotePcServer? = null

    /**
     * Builds a dynamic proxy for interface T whose every call throws UnsupportedOperationException
     * named after the method. Any unexpected use of that dependency therefore fails the test at
     * once.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    private fun repository(state: RemoteControlState): ControllerRepositoryImpl {
        val session = RelayMessageSender(state)
        val connection = ConnectionListenerImpl(state, unused<RemoteApi>())
        // The relay channel is an object with empty bodies, so relayed messages go nowhere and no
        // listener is installed.
        return ControllerRepositoryImpl(
            unused<DeviceRepository>(), state, session,
            ReconnectRepositoryImpl(connection, session, state), connection,
            object : RelayChannel {
                override fun relayMessage(target: app.relay.ViewTarget, state: RemoteControlState?, parser: (app.relay.RelayEvent, cn.i4.frame.network.mqtt.data.packet.RelayPack) -> Unit) {}
                override fun installMessageListener() {}
            }
        )
    }

    @Before
    fun setUp() {
        // MMKV must be initialized before the code under test reads stored values.
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() {
        // RelayConfig is global, so clearing it keeps one test's token from reaching the next. pc
        // is closed only when a test has started one.
        RelayConfig.clear()
        pc?.close()
    }

    @Test
    fun failedRelayLoginStopsBeforeTheSocket() {
        val state = RemoteControlState().apply {
            // All relay fields except the token are empty or "0". With these values the relay
            // login does not succeed, as the assertions below check.
            relayInfo = RelayInfo(1, "", "0", "", "relay-token")
        }
        VideoSessionState.connected = true
        RemoteState.sender = null
        runBlocking { repository(state).tcpConnectServer(false) {} }
        // An empty token shows the login never stored one, and a null sender shows no socket was
        // created.
        assertEquals("", RelayConfig.token)
        assertNull("no socket without a relay login", RemoteState.sender)
    }
}
