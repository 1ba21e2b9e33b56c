/*
 * Runs the device-control screens under Robolectric on a 411 by 891 dp screen, tapping through
 * Compose and reading navigation routes, view-model state, MMKV entries and the backend's device
 * map. Most tests go through openDetail, which signs in, registers a PC under that account on the
 * backend, opens Control_Detail with only the device code and an empty device list, and waits
 * until the view model has loaded the device. What the screen shows therefore comes from the
 * backend. A test then taps a control and checks either the VerifyInfo handed to the Control route
 * or the change that reached the backend. Control_Remark without a device, Control_DeviceAdd and
 * Control_Verify are opened directly, and some tests set MobileNetWarn first to decide whether the
 * detail's mobile-data warning steps in.
 */
package app.devicecontrol

import android.content.Intent
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import app.device.MmkvHolder
import app.functions.navigateWithListArgs
import app.functions.navigateWithPairArg
import app.helper.postEvent
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.data.model.ClientSafetyReport
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import cn.i4.remote.RouteTest
import com.google.gson.Gson
import com.google.gson.JsonObject
import deviceutils.findDeviceVerify
import network.wol.WOL_TARGET_HOST_PROPERTY
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.status.RemoteCommand
import remote.status.VerifyScene
import standin.backend.BackendServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Area A3, second half: Control_Detail, Control_Setting, Control_Remark, Control_DeviceAdd, Control_Verify and
 * DeviceSafetyReport, opened as the app opens them, with the devices of a signed-in account on the stand-in.
 */
@Config(qualifiers = "w411dp-h891dp")
class DeviceControlRoutesTest : RouteTest() {

    /** A PC of [phone]'s account on the stand-in, as it reports itself. */
    private fun addDevice(phone: String, code: String, name: String, online: Int = 1, report: ClientSafetyReport? = null, version: String = "1.0.8") {
        // The device info as the client would report it. The fixed MAC 01-23-45-67-89-AB is the
        // one the Wake-on-LAN test expects sixteen times in its packet. ClientSafetyReport is
        // added only when a report is given, so by default the detail has no safety item.
        val info = JsonObject().apply {
            addProperty("deviceName", name); addProperty("macAddress", "01-23-45-67-89-AB"); addProperty("online", online)
            addProperty("version", version); report?.let { add("ClientSafetyReport", Gson().toJsonTree(it)) }
        }
        // The account is looked up by phone and !! throws if it is missing, so signIn must come
        // first. code.toInt() also needs a numeric code within Int range, which nine-digit codes
        // such as 600000001 are. onlineOfflineNotice starts at 0 so the settings test can watch it
        // become 1.
        backend.devices[code] = BackendServer.Device(code.toInt(), code, info, userId = backend.accounts[phone]!!.userId,
            settings = JsonObject().apply { addProperty("onlineOfflineNotice", 0) })
    }

    /** Opens the device's detail as the device list does (its code and the whole list). */
    private fun openDetail(phone: String, code: String, name: String, online: Int = 1, report: ClientSafetyReport? = null, remark: String = "", version: String = "1.0.8"): DevicesDetailViewModel {
        signIn(phone)
        // the register screen closes itself once the login is stored
        waitFor("the sign-in screen closed") { nav.currentDestination?.route != "User_Register" }
        addDevice(phone, code, name, online, report, version)
        // The remark is written to the backend, not passed through navigation, so the detail can
        // only show it after loading the device.
        backend.devices[code]!!.remark = remark
        compose.runOnUiThread {
            // device_list is empty, so the device that the wait below sees has to come from the
            // detail's own lookup by device_code.
            nav.navigateWithListArgs("Control_Detail", listOf("device_code" to code, "device_list" to arrayListOf<DeviceInfo>()))
        }
        compose.waitForIdle()
        val model = viewModel<DevicesDetailViewModel>()
        // Polled because the load is asynchronous; a non-null devices value marks the detail as
        // ready to tap.
        waitFor("the device from remoteCheck") { model.uiState.value.devices != null }
        // at a user's pace: the app's delayed clicks drop a click within 400 ms of the last one
        Thread.sleep(450)
        return model
    }

    /**
     * Every flag is fixed except the three parameters, so a test turns on only the risks it
     * asserts. The ignored-risk test shows that these defaults, with sysSleepOn ignored, read as a
     * safe device.
     */
    private fun report(sysSleepOn: Boolean = false, sysSleepOnIgnore: Boolean = false, verifyCodeSimple: Boolean = false) = ClientSafetyReport(
        clientStopUse = false, clientStopUseIgnore = false,
        sysSleepOn = sysSleepOn, sysSleepOnIgnore = sysSleepOnIgnore,
        startWithStartUp = true, startWithStartUpIgnore = false,
        autoLoginWithStart = true, autoLoginWithStartIgnore = false,
        sysUserEmptyPassword = false, sysUserEmptyPasswordIgnore = false,
        sysUserVerify = true, sysUserVerifyIgnore = false,
        customPwdVerify = true, customPwdVerifyIgnore = false,
        verifyCodeSimple = verifyCodeSimple, verifyCodeSimpleIgnore = false,
        clientVersionLow = false, clientVersionLowIgnore = false,
        forceInputVerifyCode = true, forceInputVerifyCodeIgnore = false,
        forceGetAgreement = true, forceGetAgreementIgnore = false,
        privacyScreenOn = false, privacyScreenOnIgnore = false,
        autoLockScreenAfter = true, autoLockScreenAfterIgnore = false,
        fastRemoteWithLock = false, fastRemoteWithLockIgnore = false,
    )

    /** The remark field, showing [text] (its hint while empty). */
    private fun remarkField(text: String = "Enter a remark") = hasSetTextAction() and hasText(text)

    @Test
    fun controlDetailShowsTheDeviceAndStartsRemoteControl() {
        // MobileNetWarn false turns off the mobile-data warning, so the tap goes straight to the
        // Control route.
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", false)
        openDetail("13760000001", "600000001", "Office PC")
        compose.onNodeWithText("Office PC", substring = true).assertExists()

        compose.onNodeWithText("Remote control").performClick()
        waitFor("the session route") { nav.currentDestination?.route == "Control" }
        // The command reaches the session route as a Serializable VerifyInfo under verify_info;
        // getSerializable(String) is deprecated on newer Android API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val info = nav.currentBackStackEntry!!.arguments!!.getSerializable("verify_info") as VerifyInfo
        assertEquals("600000001", info.deviceCode)
        assertEquals(RemoteCommand.Control, info.operate)
        // With no stored verification the detail starts with the security-code scene; the last
        // test shows an account verification changing this to DevicesAccount.
        assertEquals(VerifyScene.DevicesSecurityCode, info.way)
    }

    @Test
    fun onMobileDataTheDetailWarnsBeforeTheTappedCommandGoesOn() {
        // Robolectric's active network is mobile data; the warning shows when none was given in the last 7 days
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", true)
        MmkvHolder.mmkv.putLong("MobileNetWarnTime", 0L)
        openDetail("13760000002", "600000002", "Lab PC")
        compose.onNodeWithText("View only").performClick()
        compose.waitForIdle()
        // Still on the detail after the tap, because the warning holds the command until it is
        // answered.
        assertEquals("Control_Detail", nav.currentDestination?.route)
        compose.onNodeWithText("Don't remind me again").performClick()
        waitFor("the session route") { nav.currentDestination?.route == "Control" }
        @Suppress("DEPRECATION")
        val info = nav.currentBackStackEntry!!.arguments!!.getSerializable("verify_info") as VerifyInfo
        // View only is sent as the DemoMode command.
        assertEquals(RemoteCommand.DemoMode, info.operate)
        // Choosing not to be reminded stores a non-zero warning time in place of the 0 set above.
        assertTrue(MmkvHolder.mmkv.decodeLong("MobileNetWarnTime", 0L) > 0L)
    }

    @Test
    fun shuttingDownAsksFirstThenVerifiesForTheShutdown() {
        openDetail("13760000013", "600000013", "Night PC")
        compose.onNodeWithText("Shut down").performClick()
        // The first tap only opens a confirmation; the route check shows no session has started
        // yet.
        compose.onNodeWithText("Shut down the remote computer?").assertExists()
        assertEquals("Control_Detail", nav.currentDestination?.route)
        // Two nodes now carry Shut down, and onLast picks the second, the confirmation's button.
        compose.onAllNodesWithText("Shut down").onLast().performClick()
        waitFor("the session route") { nav.currentDestination?.route == "Control" }
        @Suppress("DEPRECATION")
        val info = nav.currentBackStackEntry!!.arguments!!.getSerializable("verify_info") as VerifyInfo
        assertEquals(RemoteCommand.Shutdown, info.operate)
        assertEquals("600000013", info.deviceCode)
    }

    @Test
    fun lockingAPcLocksItInPlaceWithoutStartingASession() {
        // Lock PC is offered from client 1.0.17 on; its dialog publishes the lock and stays on the detail
        val model = openDetail("13760000014", "600000014", "Front desk PC", version = "1.0.20")
        compose.onNodeWithText("Lock PC").performClick()
        compose.onNodeWithText("Lock").performClick()
        // Success is the dialog reaching Disappear while the route stays on Control_Detail,
        // showing the lock opened no session.
        waitFor("the dialog closed") { model.uiState.value.dialogType == DialogType.Disappear }
        assertEquals("Control_Detail", nav.currentDestination?.route)
    }

    @Test
    fun deviceSafetyReportOpensFromTheDetailWithTheDevicesRisks() {
        // one high risk (sleep on), one medium (simple code)
        openDetail("13760000003", "600000003", "Home PC", report = report(sysSleepOn = true, verifyCodeSimple = true))
        compose.onNodeWithText("Safety report").performClick()
        waitFor("the report route") { nav.currentDestination?.route == "DeviceSafetyReport" }
        compose.onAllNodesWithText("Device safety report").onFirst().assertExists()
        compose.onAllNodesWithText("Home PC").onFirst().assertExists() // an empty remark falls back to the device name
        compose.onAllNodesWithText("High risks found, please fix them soon").onFirst().assertExists()
        // The counts come from the report screen's own view model, so they are computed from the
        // report given to addDevice.
        val state = viewModel<cn.i4.control.ui.page.safety_report.DeviceSafetyReportViewModel>().uiStateFlow.value
        assertEquals(1, state.riskHighCount)
        assertEquals(1, state.riskMiddleCount)
    }

    @Test
    fun ignoredRisksAreNotCountedInTheReport() {
        openDetail("13760000004", "600000004", "Spare PC", report = report(sysSleepOn = true, sysSleepOnIgnore = true))
        compose.onNodeWithText("Safety report").performClick()
        waitFor("the report route") { nav.currentDestination?.route == "DeviceSafetyReport" }
        // sysSleepOn is paired with its Ignore flag, so the one risk this test turns on is dropped
        // and the page shows the safe heading.
        compose.onAllNodesWithText("Your device is safe").onFirst().assertExists()
    }

    @Test
    fun aSafetyReportThatArrivesWithTheDetailOpenShowsItsItem() {
        openDetail("13760000015", "600000015", "Reading room PC")
        // No report was given to addDevice, so the detail starts without the Safety report entry.
        compose.onNodeWithText("Safety report").assertDoesNotExist()
        // the broker's info change (1003) for this PC carries its first safety report
        postEvent("MqttDeviceChange" to MqttDevicePack(0, 1003, 1, 1, "", DeviceInfo().apply { connectionCode = "600000015"; clientSafetyReport = report(sysSleepOn = true) }))
        // Polled through fetchSemanticsNodes because assertExists would fail at once instead of
        // waiting for the event to be handled.
        waitFor("the safety item") { compose.onAllNodesWithText("Safety report").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anOfflineDeviceIsWokenByWakeOnLan() {
        // Points the Wake-on-LAN sender at loopback so the packet reaches the receiver below;
        // finally clears the property so later tests are not redirected.
        System.setProperty(WOL_TARGET_HOST_PROPERTY, "127.0.0.1")
        try {
            // Bound before the detail opens, so a listener on port 9090 already exists when the
            // command is sent; use closes the socket when the block ends.
            DatagramSocket(9090, InetAddress.getByName("127.0.0.1")).use { receiver ->
                receiver.soTimeout = 10_000
                val model = openDetail("13760000005", "600000005", "Sleeping PC", online = 0)
                compose.onNodeWithText("Tap to start remotely").performClick()
                // The buffer is larger than the 102 bytes expected; copying to packet.length trims
                // it, so a short packet fails the size check.
                val packet = DatagramPacket(ByteArray(256), 256)
                receiver.receive(packet)
                val data = packet.data.copyOf(packet.length)
                // 6 x FF, then the MAC 16 times
                assertEquals(6 + 16 * 6, data.size)
                assertArrayEquals(ByteArray(6) { 0xFF.toByte() }, data.copyOfRange(0, 6))
                val mac = byteArrayOf(0x01, 0x23, 0x45, 0x67, 0x89.toByte(), 0xAB.toByte())
                // Repetition i spans bytes 6 + 6i to 12 + 6i; for i = 15 that is 96 to 102, the
                // end of the packet.
                for (i in 0 until 16) assertArrayEquals(mac, data.copyOfRange(6 + i * 6, 12 + i * 6))
                // remoteBootTips turns true once the command is sent, and the OK tap below turns
                // it back off.
                waitFor("the sent tip") { model.uiState.value.remoteBootTips }
                compose.onNodeWithText("Startup command sent. The device will come online shortly.").assertExists()
                compose.onNodeWithText("OK").performClick()
                waitFor("the tip closed") { !model.uiState.value.remoteBootTips }
            }
        } finally {
            System.clearProperty(WOL_TARGET_HOST_PROPERTY)
        }
    }

    @Test
    fun controlSettingSwitchesTheOnlineNoticeOnTheServer() {
        openDetail("13760000006", "600000006", "Desk PC")
        compose.onNodeWithText("Settings").performClick()
        waitFor("the settings route") { nav.currentDestination?.route == "Control_Setting" }
        // onNode demands exactly one toggleable node on the settings screen, the online notice
        // switch.
        compose.onNode(isToggleable()).performClick()
        // The backend value must move from the 0 set in addDevice to 1.
        waitFor("the notice on the stand-in") { backend.devices["600000006"]!!.settings.get("onlineOfflineNotice").asInt == 1 }
        // assertIsOn throws until the switch has recomposed, so runCatching turns it into a
        // condition waitFor can poll.
        waitFor("the switch on") { runCatching { compose.onNode(isToggleable()).assertIsOn() }.isSuccess }
    }

    @Test
    fun deletingADeviceFromItsSettingsUnbindsItOnTheServer() {
        openDetail("13760000007", "600000007", "Old PC")
        compose.onNodeWithText("Settings").performClick()
        waitFor("the settings route") { nav.currentDestination?.route == "Control_Setting" }
        compose.onNodeWithText("Delete").performClick()
        // The first Delete opens a confirmation with a second Delete, and onLast picks that one.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        // Unbinding shows on the backend as the device's userId dropping to 0.
        waitFor("the device off the account") { backend.devices["600000007"]!!.userId == 0 }
    }

    @Test
    fun controlRemarkOpensFromTheSettingsAndSavesTheRemark() {
        openDetail("13760000008", "600000008", "Studio PC")
        compose.onNodeWithText("Settings").performClick()
        waitFor("the settings route") { nav.currentDestination?.route == "Control_Setting" }
        compose.onNodeWithText("Studio PC").performClick() // the remark row shows the name while there is no remark
        waitFor("the remark route") { nav.currentDestination?.route == "Control_Remark" }
        compose.onNode(remarkField()).performTextReplacement("Render box")
        compose.onNodeWithText("Done").performClick()
        waitFor("the remark on the stand-in") { backend.devices["600000008"]!!.remark == "Render box" }
        waitFor("back on the settings") { nav.currentDestination?.route == "Control_Setting" }
        // The settings row now shows the saved remark instead of the device name.
        compose.onNodeWithText("Render box").assertExists()
    }

    @Test
    fun anEmptyRemarkClearsItAndTheDeviceNameShowsInstead() {
        // The remark is preset, so the settings row shows Living room rather than the name.
        openDetail("13760000009", "600000009", "Media PC", remark = "Living room")
        compose.onNodeWithText("Settings").performClick()
        waitFor("the settings route") { nav.currentDestination?.route == "Control_Setting" }
        compose.onNodeWithText("Living room").performClick()
        waitFor("the remark route") { nav.currentDestination?.route == "Control_Remark" }
        // The field holds the current remark, so it is found by that text and then emptied.
        compose.onNode(remarkField("Living room")).performTextReplacement("")
        compose.onNodeWithText("Done").performClick()
        // An empty string, not null, is what the backend must end up with.
        waitFor("the remark cleared on the stand-in") { backend.devices["600000009"]!!.remark == "" }
        waitFor("back on the settings") { nav.currentDestination?.route == "Control_Setting" }
        compose.onNodeWithText("Media PC").assertExists()
    }

    @Test
    fun controlRemarkWithoutADeviceSendsNothing() {
        // Put straight into the backend's map without addDevice or any sign-in; Kept is the remark
        // that must survive the tap.
        backend.devices["600000010"] = BackendServer.Device(600000010, "600000010", JsonObject(), remark = "Kept")
        // Opened with no device argument, so the screen has nothing to save for.
        open("Control_Remark")
        compose.onNode(remarkField()).performTextReplacement("Anything")
        compose.onNodeWithText("Done").performClick()
        compose.waitForIdle()
        // Done leaves the screen where it is rather than navigating back.
        assertEquals("Control_Remark", nav.currentDestination?.route)
        assertEquals("Kept", backend.devices["600000010"]!!.remark)
    }

    @Test
    fun controlDeviceAddShowsTheGuideAndItsLinkOpensTheClientDownload() {
        open("Control_DeviceAdd")
        compose.onNodeWithText("Add device").assertExists()
        compose.onNodeWithText("1. Install the client on your computer. Get the client").assertExists()
        // The link is the second part of that one ClickableText line, whose handler the guide gives as
        // OpenDownloadPageAction. Robolectric's text layout without native graphics (none for this machine)
        // puts every offset at either end of the line, so a tap cannot land on the link; its handler runs here.
        // utilcodex's Utils keeps the first Application of the test JVM; hand it this test's, as the app's start does
        com.blankj.utilcode.util.Utils.init(activity.application)
        app.device.ui.OpenDownloadPageAction()
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The started intent's data must equal the app's download string resource, so the test
        // follows that resource wherever it points.
        assertEquals(activity.getString(cn.i4.remote.R.string.public_device_down12), started.dataString)
    }

    @Test
    fun controlVerifySavesTheSecurityCodeForTheDevice() {
        // start() rather than openDetail, since only the verify route and its argument are needed,
        // not a device on an account.
        start()
        val info = VerifyInfo(VerifyScene.DevicesSecurityCode, "600000011", RemoteCommand.Control)
        compose.runOnUiThread { nav.navigateWithPairArg("Control_Verify", "verify_type" to info) }
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextReplacement("a1b2c3")
        compose.onNodeWithText("OK").performClick()
        waitFor("the verify page closed") { nav.currentDestination?.route != "Control_Verify" }
        val saved = findDeviceVerify("600000011")!!
        assertEquals("a1b2c3", saved.securityCode)
        // A security code records previousVerify 2; the next test's account path records 1.
        assertEquals(2, saved.previousVerify)
    }

    @Test
    fun aDeviceVerifiedByAccountStartsWithAccountVerification() {
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", false)
        start()
        val info = VerifyInfo(VerifyScene.DevicesSecurityCode, "600000012", RemoteCommand.Control)
        compose.runOnUiThread { nav.navigateWithPairArg("Control_Verify", "verify_type" to info) }
        compose.waitForIdle()
        // Switches the form to account fields; fields[0] takes the account name and fields[1] the
        // password, in semantics order.
        compose.onNodeWithText("Verify with the computer account instead").performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("Administrator")
        fields[1].performTextReplacement("secret")
        compose.onNodeWithText("OK").performClick()
        waitFor("the verify page closed") { nav.currentDestination?.route != "Control_Verify" }
        assertEquals(1, findDeviceVerify("600000012")!!.previousVerify)

        // The detail for the same code then starts its session with the stored choice, so the
        // scene asked for is account verification.
        openDetail("13760000012", "600000012", "Server PC")
        compose.onNodeWithText("Remote control").performClick()
        waitFor("the session route") { nav.currentDestination?.route == "Control" }
        @Suppress("DEPRECATION")
        val next = nav.currentBackStackEntry!!.arguments!!.getSerializable("verify_info") as VerifyInfo
        assertEquals(VerifyScene.DevicesAccount, next.way)
    }
}
