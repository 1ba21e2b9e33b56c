/*
 * Points the Wake-on-LAN target at loopback through a system property and sends a remote-boot
 * packet with an invalid MAC. The test passes if sendRemoteBootWol returns without throwing.
 */
package network.wol

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Remote boot's Wake-on-LAN packet (the route test DeviceControlRoutesTest receives it): a malformed MAC is logged, not thrown. */
@RunWith(RobolectricTestRunner::class)
class RemoteBootWolA3Test {

    /**
     * Clears the property so later tests in the JVM see no target host.
     */
    @After
    fun clearSetting() {
        System.clearProperty(WOL_TARGET_HOST_PROPERTY)
    }

    @Test
    fun malformedMacIsLoggedNotThrown() {
        System.setProperty(WOL_TARGET_HOST_PROPERTY, "127.0.0.1")
        runBlocking { sendRemoteBootWol("not-a-mac") }
    }
}
