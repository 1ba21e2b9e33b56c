package network.wol

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Remote boot's Wake-on-LAN packet, sent to loopback through the wol.target.host setting. */
@RunWith(RobolectricTestRunner::class)
class RemoteBootWolA3Test {

    @After
    fun clearSetting() {
        System.clearProperty(WOL_TARGET_HOST_PROPERTY)
    }

    @Test
    fun magicPacketGoesToTheConfiguredHost() {
        System.setProperty(WOL_TARGET_HOST_PROPERTY, "127.0.0.1")
        DatagramSocket(9090, InetAddress.getByName("127.0.0.1")).use { receiver ->
            receiver.soTimeout = 5000
            runBlocking { sendRemoteBootWol("01-23-45-67-89-AB") }
            val packet = DatagramPacket(ByteArray(256), 256)
            receiver.receive(packet)
            val data = packet.data.copyOf(packet.length)
            // 6 x FF, then the MAC 16 times
            assertEquals(6 + 16 * 6, data.size)
            assertArrayEquals(ByteArray(6) { 0xFF.toByte() }, data.copyOfRange(0, 6))
            val mac = byteArrayOf(0x01, 0x23, 0x45, 0x67, 0x89.toByte(), 0xAB.toByte())
            for (i in 0 until 16) {
                assertArrayEquals(mac, data.copyOfRange(6 + i * 6, 12 + i * 6))
            }
        }
    }

    @Test
    fun malformedMacIsLoggedNotThrown() {
        System.setProperty(WOL_TARGET_HOST_PROPERTY, "127.0.0.1")
        runBlocking { sendRemoteBootWol("not-a-mac") }
    }
}
