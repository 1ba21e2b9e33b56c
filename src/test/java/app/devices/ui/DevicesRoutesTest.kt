/*
 * Drives the Devices tab, device search and the group pages through the app's real navigation and
 * view models. Accounts, devices and groups are written into the test backend before sign-in, so
 * every screen loads known data. Each test seeds data with account, device and group, opens a
 * screen with devicesTab or signedIn, then acts through Compose clicks or view-model state
 * updates. It checks both the UI state and the backend's records. controlTab runs before and after
 * every test because the tab selection and stored flags outlive a single test.
 */
package app.devices.ui

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.device.MmkvHolder
import app.devicegroup.DeleteGroupStateUpdate
import app.devicegroup.DragEndItemCoroutine
import app.devicegroup.MoveGroupStateUpdate
import app.functions.getArgumentOrNull
import app.functions.navigateWithPairArg
import app.group.GroupTab
import app.helper.postEvent
import app.home.HomeRoute
import app.home.resetSelection
import app.ui.state.LoadState
import cn.i4.control.ui.page.control.ControlSessionTest
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.control.ui.page.control.search_device.SearchDevicesViewModel
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import cn.i4.main.ui.page.devices.DevicesViewModel
import com.google.gson.JsonObject
import androidx.lifecycle.viewModelScope
import androidx.test.espresso.Espresso.pressBack
import android.os.Looper
import app.helper.mqttInfo
import app.relay.ConnectState
import app.repo.impl.MqttConnectManage
import cn.i4.control.ui.page.control.ControlSessionTest.Companion.brokerPort
import cn.i4.control.ui.page.control.ControlSessionTest.Companion.brokerUp
import cn.i4.control.ui.page.control.ControlSessionTest.Companion.stopBroker
import java.time.Duration
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import app.setting.latestToast
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.burnoutcrew.reorderable.ItemPosition
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.status.ConnectStatus
import standin.backend.BackendServer

/**
 * The signed-in user's PCs (Home_Devices), their search (Control_Search) and their groups
 * (ControlDeviceGroupManage, ControlDeviceGroupMove), against the backend stand-in.
 */
@Config(qualifiers = "w411dp-h891dp")
class DevicesRoutesTest : ControlSessionTest() {
    /** Clicks the node showing [text], a moment after the last click (the app's clicks ignore a second one within 400 ms). */
    private fun click(text: String) {
        // The pause comes before the tap, so a click made right after a direct performClick
        // elsewhere is still spaced out.
        later()
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * 450 ms is just over the 400 ms window, so two taps separated by later() are both taken.
     */
    private fun later() = Thread.sleep(450)


    @Before @After
    fun controlTab() {
        // the tabs' selection is process-wide: leave the home graph starting on Control, as at launch
        listOf(HomeRoute.ControlRoute, HomeRoute.DevicesRoute, HomeRoute.MineRoute).resetSelection()
        HomeRoute.ControlRoute.selectedState.value = true
        MmkvHolder.mmkv.encode("IxvaFen", false) // the install guide over the tabs was seen
        // the installed app's version, which the version checks read (the manifest names none)
        RuntimeEnvironment.getApplication().let { shadowOf(it.packageManager).getInternalMutablePackageInfo(it.packageName).versionName = "1.0.0" }
    }

    /** An account of this test with its user id fixed, so its devices and groups can be put in the stand-in first. */
    private fun account(phone: String): Int {
        // The id is built from the last three digits of the phone: "13750000011" gives 11 and so
        // 13750011. Two phones ending in the same three digits map to the same id, and a
        // non-numeric ending throws.
        val uid = 1375_0000 + phone.takeLast(3).toInt()
        // Registering the account before sign-in means the devices and groups seeded with this id
        // belong to it when the app loads them.
        backend.accounts[phone] = BackendServer.Account(uid, phone)
        return uid
    }

    /**
     * The code doubles as the numeric id through toInt, so it must be a decimal that fits in an
     * Int; 500000011 does. The name lives only in the info JSON as deviceName. groupId 0 leaves
     * the device ungrouped, so it shows under the My group.
     */
    private fun device(uid: Int, code: String, name: String, groupId: Int = 0, remark: String = "") {
        backend.devices[code] = BackendServer.Device(code.toInt(), code, JsonObject().apply { addProperty("deviceName", name) },
            userId = uid, remark = remark, groupId = groupId)
    }

    /**
     * sort is the key groupsOf orders by; the tests give 1, 2 and so on in the order they expect.
     */
    private fun group(uid: Int, id: Int, name: String, sort: Int) {
        backend.groups[id] = BackendServer.Group(id, uid, name, sort)
    }

    /**
     * Reads the backend, not the UI: this user's group names ordered by sort, so a check against
     * it shows what the app actually sent.
     */
    private fun groupsOf(uid: Int) = backend.groups.values.filter { it.userId == uid }.sortedBy { it.sort }.map { it.name }

    /** Signs [phone] in; the login pages then close back to the home page. */
    private fun signedIn(phone: String) {
        signIn(phone)
        // Only the route is awaited; the home page's data may still be loading.
        waitFor("the home page") { nav.currentDestination?.route == "Main_Home" }
    }

    /** Signs in, then shows the Devices tab as its bottom-bar item does, with the list loaded. */
    private fun devicesTab(phone: String): DevicesViewModel {
        // Written before sign-in and before the tab opens, so the list's first load reads it;
        // alpha listed before beta below follows from it.
        MmkvHolder.mmkv.encode("DevicesGroupSortWay", 0) // by name, ascending
        signedIn(phone)
        // The bottom-bar item is tapped as a user would, which is why the first test can check
        // that Devices, not Control, is then selected.
        click("Devices")
        val model = viewModel<DevicesViewModel>()
        // Returns only after the load succeeded, so callers may read uiState right away.
        waitFor("the device list") { model.uiState.value.pageState == LoadState.Success }
        return model
    }

    @Test
    fun homeDevicesListsTheUsersPcsGroupedAndFollowsDeviceEvents() {
        // Keeps the mobile-network prompt from appearing when Remote control is tapped on the
        // device page below.
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", false)
        startConnected()
        computer("500000011", connectCode = null) // alpha's computer, reached through its relay
        val uid = account("13750000011")
        group(uid, 75_000_011, "Office", 1)
        device(uid, "500000011", "alpha")
        device(uid, "500000012", "beta", groupId = 75_000_011)
        val model = devicesTab("13750000011")

        assertEquals(listOf(false, true), listOf(HomeRoute.ControlRoute, HomeRoute.DevicesRoute).map { it.selectedState.value })
        // allDevices holds every device whatever its group, here in name order.
        assertEquals(listOf("alpha", "beta"), model.uiState.value.allDevices.map { it.deviceName })
        val groups = model.uiState.value.devicesListState.value
        assertEquals(listOf(GroupTab.My, GroupTab.CustomGroup), groups.map { it.groupType })
        assertEquals(listOf("alpha"), groups[0].groupDataList.value.map { it.deviceName }) // the ungrouped ones
        assertEquals(listOf("beta"), groups[1].groupDataList.value.map { it.deviceName })
        compose.onNodeWithText("Office").assertExists()
        compose.onNodeWithText("alpha").assertExists()

        // a PC bound elsewhere: the broker's device event (MqttMessageHandler posts it) reloads the list
        device(uid, "500000013", "gamma")
        // gamma reached the backend only after the list loaded, so its appearing shows that the
        // event made the view model fetch again.
        postEvent("MqttDeviceChange" to MqttDevicePack(0, 0, 1, 1, ""))
        waitFor("the new device on screen") { compose.onAllNodesWithText("gamma").fetchSemanticsNodes().isNotEmpty() }

        // a device tapped opens its detail page; a session started there lists it under Recent
        later()
        // onFirst picks one node when the name appears more than once.
        compose.onAllNodesWithText("alpha").onFirst().performClick()
        waitFor("the detail route") { nav.currentDestination?.route == "Control_Detail" }
        // The detail route carries the tapped device's code as its device_code argument.
        assertEquals("500000011", nav.currentBackStackEntry!!.getArgumentOrNull<String>("device_code"))
        waitFor("the device page") { compose.onAllNodesWithText("Remote control").fetchSemanticsNodes().isNotEmpty() }
        click("Remote control")
        // Both must hold together, so a Control route that is still connecting does not pass.
        await("the connected session") { nav.currentDestination?.route == "Control" && viewModel<ControllerViewModel>().uiState.value.connectState.state == ConnectStatus.Succeeded }
        // Exit sits behind the session menu, so the menu is opened first, each step spaced for the
        // click guard.
        later(); openMenu(); click("Exit")
        waitFor("back on the device page") { nav.currentDestination?.route == "Control_Detail" }
        // Back is sent through the activity's dispatcher on the UI thread, leaving the detail page
        // for the home page, still on the Devices tab.
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        // A Lately group, shown as Recent, comes ahead of the others once a session has run; alpha
        // alone in it means only the connected device was recorded.
        waitFor("alpha under Recent") { model.uiState.value.devicesListState.value.first().let { it.groupType == GroupTab.Lately && it.groupDataList.value.map { d -> d.deviceName } == listOf("alpha") } }
        compose.onNodeWithText("Recent").assertExists()
        // lastConnectTime in alpha's backend info shows the app reported the session to the
        // server.
        assertTrue(backend.devices["500000011"]!!.info.has("lastConnectTime")) // the server was told of the connection

        // its settings show the notice as the account set it; Delete unbinds it and the list shows it no more
        later()
        // Again the first match is taken, since alpha now also shows under Recent.
        compose.onAllNodesWithText("alpha").onFirst().performClick()
        waitFor("the device page") { compose.onAllNodesWithText("Settings").fetchSemanticsNodes().isNotEmpty() }
        click("Settings")
        // onNode demands a single match, so this also checks the settings page has exactly one
        // switch.
        compose.onNode(isToggleable()).assertIsOn()
        // The first Delete is the page's button. It opens a confirmation with a second Delete, so
        // the last matching node is the dialog's.
        click("Delete"); compose.onAllNodesWithText("Delete").onLast().performClick()
        // Both the route and the reloaded list are awaited, since the return home may come before
        // alpha leaves the list.
        waitFor("the device list again") { nav.currentDestination?.route == "Main_Home" && model.uiState.value.allDevices.none { it.deviceName == "alpha" } }
        // Unbinding sets the backend device's userId to 0 instead of removing the record.
        assertEquals(0, backend.devices["500000011"]!!.userId)
        compose.onNodeWithText("alpha").assertDoesNotExist()
    }

    @Test
    fun anOutdatedPcsVersionDialogClosesEachWayAndItsUpdateButtonUpdatesThePc() {
        // As in the first test, the mobile-network prompt is kept off.
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", false)
        backend.clientVersions["1"] = "1.0.26" // the newest PC client published
        // The published version is removed in finally, so it is gone again whether the checks pass
        // or fail.
        try {
            startConnected()
            val pc = computer("500000071", connectCode = null)
            val uid = account("13750000017")
            device(uid, "500000071", "alpha")
            // 1.0.19 is below the published 1.0.26, which marks the PC's client as outdated on its
            // page.
            backend.devices["500000071"]!!.info.addProperty("version", "1.0.19")
            devicesTab("13750000017")
            later()
            compose.onAllNodesWithText("alpha").onFirst().performClick()
            // The page counts as ready once its outdated-version notice shows, before any button
            // is tapped.
            waitFor("the device page") { compose.onAllNodesWithText("Client version is too old").fetchSemanticsNodes().isNotEmpty() }

            // the dialog's start button and Back each close it, and the page takes taps again
            val title = "Please update the app to continue"
            // Each pass reopens the dialog with Remote control and closes it one way; the second
            // pass also shows the page took taps again after the first close.
            listOf({ click("OK") }, { pressBack() }).forEach { close ->
                click("Remote control")
                compose.onNodeWithText(title).assertExists()
                close()
                compose.waitForIdle()
                compose.onNodeWithText(title).assertDoesNotExist()
            }
            // its Update button closes it too and has the PC's client updated
            click("Update client")
            // Update client opens the same dialog, whose Update button both dismisses it and sends
            // the command.
            click("Update")
            compose.onNodeWithText(title).assertDoesNotExist()
            // Only the last two message ids the PC received are compared, in order; earlier
            // messages of the session do not matter.
            waitFor("the update on the PC") { pc.mqttMessageIds.takeLast(2) == listOf(500, 600) }
            waitFor("the toast") { latestToast() == "Update command sent" }
            // Sending the update leaves the user on the device page.
            assertEquals("Control_Detail", nav.currentDestination?.route)
        } finally {
            backend.clientVersions.remove("1")
        }
    }

    @Test
    fun aBrokerUpAfterTheSignedInAppStartedIsReachedByTheRetryAndBringsDeviceEvents() {
        // Stopped before sign-in, so the app's first broker connection fails while the device list
        // still loads from the backend.
        stopBroker() // down as the app starts
        val uid = account("13750000016")
        device(uid, "500000061", "alpha")
        val model = devicesTab("13750000016")
        // Cast so the test can read the connection's state directly.
        val mqtt = component.mqttConnectRepository.get() as MqttConnectManage
        waitFor("the failed connect") { mqtt.connectState == ConnectState.Fail }

        brokerUp()
        // The main looper runs on a paused clock, so the retry's timer fires only when the test
        // moves the clock on; without this the app would not try again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the retry's next tick
        onBroker()

        // the PC comes online: the broker's device event reloads the list
        backend.devices["500000061"]!!.info.addProperty("online", 1)
        // A separate Paho client acting as the PC publishes on the topic the app reads, so the
        // event arrives through the broker rather than through postEvent. online is set in the
        // backend first because the list the event reloads is read from there.
        MqttClient("tcp://127.0.0.1:$brokerPort", "pc-500000061", MemoryPersistence()).apply {
            connect()
            publish(mqttInfo!!.readCurrentTopic(), MqttMessage("""{"msgType":1002,"online":1,"info":{"connectionCode":"500000061"}}""".toByteArray()))
            disconnect()
        }
        // single() also fails if the list holds anything besides alpha.
        waitFor("alpha online in the list") { model.uiState.value.allDevices.single().online == 1 }
    }

    @Test
    fun controlSearchFindsADeviceByNameRemarkOrCode() {
        val uid = account("13750000012")
        device(uid, "500000021", "alpha", remark = "Office PC")
        device(uid, "500000022", "beta")
        devicesTab("13750000012")
        // beta comes online (the broker's 1002 event) before the search opens
        postEvent("MqttDeviceChange" to MqttDevicePack(0, 1002, 1, 1, "", DeviceInfo().apply { connectionCode = "500000022" }))

        // The event above names beta's code, so beta is marked online before the search opens.
        click("Search devices")
        waitFor("the search route") { nav.currentDestination?.route == "Control_Search" }
        later() // a device event the page takes on opening has been applied by then
        // The search field is the only node on this page with a set-text action.
        val field = compose.onNode(hasSetTextAction())
        // BET finding beta shows that matching ignores case; alpha has no such letters.
        field.performTextInput("BET")
        compose.onNodeWithText("beta").assertExists()
        compose.onNodeWithText("alpha").assertDoesNotExist()
        field.performTextClearance(); field.performTextInput("office")
        compose.onNodeWithText("Office PC").assertExists() // a device with a remark shows it
        // 000022 is a middle part of 500000022, so codes match on any part, not only a prefix.
        field.performTextClearance(); field.performTextInput("000022")
        compose.onNodeWithText("beta").assertExists()
        field.performTextClearance(); field.performTextInput("printer")
        // No match sets searchState to Empty, not Success with an empty list.
        assertEquals(LoadState.Empty, viewModel<SearchDevicesViewModel>().uiState.value.searchState)
        compose.onNodeWithText("beta").assertDoesNotExist()

        field.performTextClearance(); field.performTextInput("beta")
        later()
        // The field itself now shows beta, so the row is picked as a node with that text and no
        // text action.
        compose.onNode(hasText("beta") and !hasSetTextAction()).performClick()
        waitFor("the detail route") { nav.currentDestination?.route == "Control_Detail" }
        assertEquals("500000022", nav.currentBackStackEntry!!.getArgumentOrNull<String>("device_code"))
    }

    @Test
    fun groupManageAddsRenamesDeletesAndReordersGroups() {
        val uid = account("13750000013")
        group(uid, 75_000_031, "Home", 1)
        group(uid, 75_000_032, "Lab", 2)
        devicesTab("13750000013")

        // long press on a group header offers the management page
        compose.runOnUiThread { viewModel<DevicesViewModel>().updateUiState(UpdateGroupManageDialog(true)) }
        click("Manage groups")
        waitFor("the manage route") { nav.currentDestination?.route == "ControlDeviceGroupManage" }
        val model = viewModel<DeviceGroupManageViewModel>()
        // The manage page loads its own groups; waiting for Success avoids acting on an empty
        // list.
        waitFor("the groups") { model.uiState.value.pageState == LoadState.Success }

        click("Add group")
        compose.onNode(hasSetTextAction()).performTextInput("Garage")
        click("OK")
        // Checked first in the backend, then in the page's state, since the page shows the group
        // only after its request.
        waitFor("the added group") { "Garage" in groupsOf(uid) }
        waitFor("the list shown again") { model.uiState.value.deviceGroupList.any { it.name == "Garage" } }

        // a tap on a group renames it, the dialog starting from its name
        click("Lab")
        compose.onNodeWithText("Edit group").assertExists()
        // inputName holds the dialog's text, seeded with the tapped group's name.
        assertEquals("Lab", model.uiState.value.inputName)
        // Cleared first, since performTextInput adds to the text already there.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("Lab 2")
        click("OK")
        waitFor("the renamed group") { "Lab 2" in groupsOf(uid) }

        // dragging Home below the others sends its new place
        waitFor("the list shown again") { model.uiState.value.deviceGroupList.any { it.name == "Lab 2" } }
        // With three groups listed, last is 2, and Home is moved from index 0 to it.
        val last = model.uiState.value.deviceGroupList.size - 1
        // The move only reorders the page's list; nothing reaches the backend until the drag-end
        // coroutine runs.
        model.updateState(MoveGroupStateUpdate(to = ItemPosition(last, 0), from = ItemPosition(0, 0)))
        // as the list's onDragEnd does
        compose.runOnUiThread { model.viewModelScope.launch { DragEndItemCoroutine(model, 0, last, 0, last) } }
        // groupsOf orders by the stored sort, so Home last means the new places were saved.
        waitFor("the new order") { groupsOf(uid).last() == "Home" }

        // the drawer's delete button asks, then deletes
        val home = model.uiState.value.deviceGroupList.first { it.name == "Home" }
        // Setting the delete state opens the same confirmation as the drawer's button.
        compose.runOnUiThread { model.updateState(DeleteGroupStateUpdate(home)) }
        // The confirmation adds a second Delete; the last one is the dialog's.
        later(); compose.onAllNodesWithText("Delete").onLast().performClick()
        waitFor("the deleted group") { "Home" !in groupsOf(uid) }
        waitFor("the list shown again") { model.uiState.value.deviceGroupList.none { it.name == "Home" } }
    }

    @Test
    fun groupMoveSetsTheDevicesGroupOrANewOne() {
        val uid = account("13750000014")
        group(uid, 75_000_041, "Office", 1)
        device(uid, "500000041", "alpha")
        val devices = devicesTab("13750000014")
        // as Control_Setting's "Move to group" row navigates
        val info = DeviceInfo().apply { connectionCode = "500000041"; deviceName = "alpha" }
        // The device goes in as a DeviceInfo argument; only its code and name are filled.
        compose.runOnUiThread { nav.navigateWithPairArg("ControlDeviceGroupMove", "device" to info) }
        compose.waitForIdle()
        assertEquals("ControlDeviceGroupMove", nav.currentDestination?.route)
        val model = viewModel<DeviceGroupManageViewModel>()
        waitFor("the groups") { model.uiState.value.pageState == LoadState.Success }
        // the first row stands for "no group", selected for an ungrouped device
        assertEquals(listOf(null, "Office"), model.uiState.value.deviceGroupList.map { it.name })
        // The first row has a null name and stands for no group, so ungrouped alpha has it
        // selected.
        assertTrue(model.uiState.value.deviceGroupList[0].selected.value)

        click("Office")
        // A tap alone moves the device, with no confirmation; the backend's groupId is checked
        // first, then the page's selection.
        waitFor("the device in Office") { backend.devices["500000041"]!!.groupId == 75_000_041 }
        waitFor("Office selected") { model.uiState.value.deviceGroupList[1].selected.value }

        // a new group made here appears in the list to move into
        click("Add group")
        compose.onNode(hasSetTextAction()).performTextInput("Garage")
        click("OK")
        waitFor("the new group listed") { model.uiState.value.deviceGroupList.any { it.name == "Garage" } }
        click("Garage")
        // Garage's id is assigned by the backend, so it is looked up by user and name.
        val garage = backend.groups.values.first { it.userId == uid && it.name == "Garage" }.id
        waitFor("the device in Garage") { backend.devices["500000041"]!!.groupId == garage }

        // back on the device list, the device shows under its new group
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        // The Devices view model from before the navigation picks up the move on return;
        // deviceGroup is null for groups such as My.
        waitFor("alpha under Garage") { devices.uiState.value.devicesListState.value.any { it.deviceGroup?.id == garage && it.groupDataList.value.map { d -> d.deviceName } == listOf("alpha") } }
    }

    @Test
    fun anEmptyGroupNameIsNotSentAndAFailedDragPutsTheGroupBack() {
        val uid = account("13750000015")
        group(uid, 75_000_051, "Home", 1)
        group(uid, 75_000_052, "Lab", 2)
        signedIn("13750000015")
        // Opened by route directly, since the Devices tab plays no part here.
        open("ControlDeviceGroupManage")
        val model = viewModel<DeviceGroupManageViewModel>()
        waitFor("the groups") { model.uiState.value.pageState == LoadState.Success }

        // the name dialog's OK does nothing while the name is empty
        click("Add group")
        // OK with an empty field leaves the dialog open, its hint still showing, and the backend's
        // groups unchanged.
        click("OK")
        compose.waitForIdle()
        compose.onNodeWithText("Enter a group name").assertExists()
        assertEquals(listOf("Home", "Lab"), groupsOf(uid))

        // without a network a dragged group goes back to its place, and nothing is sent
        click("Quit")
        // Quit closes the still-open name dialog; the network is then taken away through the
        // connectivity shadow.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see itself offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        try {
            model.updateState(MoveGroupStateUpdate(to = ItemPosition(1, 0), from = ItemPosition(0, 0)))
            // The move shows in the page's list at once, before any request.
            assertEquals(listOf("Lab", "Home"), model.uiState.value.deviceGroupList.map { it.name })
            compose.runOnUiThread { model.viewModelScope.launch { DragEndItemCoroutine(model, 0, 1, 0, 1) } }
            compose.waitForIdle()
            // Offline, the drag end puts Home back in the list and sends nothing, so the backend
            // order is unchanged.
            assertEquals(listOf("Home", "Lab"), model.uiState.value.deviceGroupList.map { it.name })
            assertEquals(listOf("Home", "Lab"), groupsOf(uid))
        } finally {
            // Wi-Fi is made the active network again even if a check failed.
            shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI))
        }
    }
}
