package cn.i4.transfer

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.provider.MediaStore
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.espresso.Espresso.pressBack
import app.connect.ConnectFlags
import app.connect.relay.ConnectionListenerImpl
import app.connect.relay.ControllerRepositoryImpl
import app.connect.relay.ReconnectRepositoryImpl
import app.connect.relay.RelayMessageSender
import app.connect.relay.tcpConnectServer
import app.desktop.state.VideoSessionState
import app.device.MmkvHolder
import app.functions.getArgumentOrNull
import app.functions.navigateWithPairArg
import app.helper.getOrCreateHandshakePassword
import app.helper.getOrCreateHandshakeUserName
import app.remote.handshake.RelayConfig
import app.remote.handshake.RemoteState
import app.repo.RelayChannel
import app.state.RemoteControlState
import app.storage.StoragePaths
import app.transfer.host.NavigateToCurrentPath
import app.transfer.host.SearchSubmitHandler
import app.transfer2.TransferKind
import app.ui.state.LoadState
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.frame.data.model.RelayInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.remote.R
import cn.i4.control.ui.page.control.ControlSessionTest
import cn.i4.transfer.model.task.DownloadTask
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import cn.i4.transfer.ui.page.host.TransferHostViewModel
import cn.i4.transfer.ui.page.list.TransferListViewModel
import cn.i4.transfer.ui.page.media.MediaViewModel
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import android.app.AppOpsManager
import transfer.history.ui2.DeleteFilesCoroutine
import org.robolectric.shadows.ShadowToast
import remote.status.RemoteCommand
import standin.remotepc.RemotePcServer
import devicedetail.navigateToVerify

/**
 * File transfer (jobs 44-48): the session to the remote-PC stand-in is joined through the app's relay
 * and handshake code with the FileTransfer operation, as Control does before it opens Transfer_Main;
 * the transfer managers are AppComponent's singletons; the phone's media and documents are
 * Robolectric's MediaStore (PhoneMediaStore) and file system.
 */
@Config(qualifiers = "w411dp-h891dp") // room for the pickers' rows and bottom bars
class TransferRoutesTest : ControlSessionTest() {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var pcFolder: File
    private val deviceCode = "81378001"
    private val received get() = File(StoragePaths.fileTransferDir.value)

    @Before
    fun phone() {
        MmkvHolder.mmkv.putString("LoginUserInfo", "")
        ConnectFlags.defaultDeviceCode = deviceCode
        // "All files access", which the pickers and the history ask for, granted.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowEnvironment.addExternalDir("phone")
        PhoneMediaStore.rows.clear()
        received.mkdirs()
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun hangUp() {
        RemoteState.sender?.close()
        RemoteState.sender = null
        RelayConfig.clear()
        pc?.close()
    }

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    /** The PC's folder holds [files] (name to text; a name ending in / is a folder). */
    private fun connect(vararg files: Pair<String, String>) {
        pcFolder = tmp.newFolder("pc")
        files.forEach { (name, text) ->
            if (name.endsWith("/")) File(pcFolder, name).mkdirs() else File(pcFolder, name).writeText(text)
        }
        val user = getOrCreateHandshakeUserName(true)
        val password = getOrCreateHandshakePassword(true)
        val server = RemotePcServer(password = { if (it == user) password else null }, folder = pcFolder).also { pc = it }
        val state = RemoteControlState().apply {
            relayInfo = RelayInfo(1, "", server.port.toString(), "127.0.0.1", "relay-token")
            statusText = "remote-token"
            verifyInfo = VerifyInfo(deviceCode = deviceCode, operate = RemoteCommand.FileTransfer)
        }
        RelayConfig.localPort = ServerSocket(0).use { it.localPort }.toString()
        VideoSessionState.connected = true
        VideoSessionState.encryptEnabled = true
        val session = RelayMessageSender(state)
        val connection = ConnectionListenerImpl(state, component.apiRemoteProvider.get())
        val repository = ControllerRepositoryImpl(
            unused(), state, session, ReconnectRepositoryImpl(connection, session, state), connection,
            object : RelayChannel {
                override fun relayMessage(target: app.relay.ViewTarget, state: RemoteControlState?, parser: (app.relay.RelayEvent, cn.i4.frame.network.mqtt.data.packet.RelayPack) -> Unit) {}
                override fun installMessageListener() {}
            }
        )
        runBlocking { repository.tcpConnectServer(false) {} }
        waitFor("the file-transfer session") { server.fileSessions > 0 }
    }

    /** Transfer_Main, as Control opens it once the session is up, showing the PC's folder C:\. */
    private fun openPcFolder(): TransferHostViewModel {
        open("Transfer_Main")
        val host = viewModel<TransferHostViewModel>()
        waitFor("the drive list") { host.state.value.diskList.isNotEmpty() }
        host.openPath("C:\\", "C:\\", true)
        waitFor("the folder listing") { host.state.value.curDirectory.isNotEmpty() && host.state.value.pageState != LoadState.Loading }
        return host
    }

    private fun TransferHostViewModel.names() = state.value.files.map { it.item.name }

    private fun TransferHostViewModel.check(name: String) {
        state.value.files.first { it.item.name == name }.check.value = true
    }

    private fun downloadChecked(host: TransferHostViewModel) {
        // What the screen's download action queues for the checked files.
        host.sourceRepository.removeItems(ArrayList(host.state.value.files.filter { it.check.value }
            .map { DownloadTask(it.item.path, it.item.name).apply { fileSize = it.item.size } }))
    }

    private fun downloads() = runBlocking(Dispatchers.IO) {
        component.provideTransferFileDaoProvider.get().queryByUploadState(false).filter { it.deviceCode == deviceCode }
    }

    /** Texts of the toasts shown (utilcodex's ToastUtils shows its own view) and of the activity's views. */
    private fun shownTexts(): List<String> {
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return listOfNotNull(ShadowToast.getTextOfLatestToast()) + texts(ShadowToast.getLatestToast()?.view) +
            texts(activity.window.decorView)
    }

    private fun phoneFile(name: String, text: String) =
        File(Environment.getExternalStorageDirectory(), "g8/$name").apply { parentFile!!.mkdirs(); writeText(text) }

    @Test
    fun transferMainBrowsesThePcMakesAFolderDeletesAndDownloads() {
        val target = "1378-report.txt"
        connect("Docs/" to "", target to "quarterly", "old.log" to "x")
        val host = openPcFolder()
        assertEquals("Transfer_Main", nav.currentDestination?.route)
        assertEquals(listOf("Docs", "1378-report.txt", "old.log"), host.names())
        compose.onNodeWithText(target).assertExists()

        // New folder: the dialog's confirm sends the name, and the listing refreshes.
        host.sourceRepository.sendMessage("C:\\", "Photos", NavigateToCurrentPath(host, "C:\\"))
        waitFor("the new folder") { "Photos" in host.names() }
        assertTrue(File(pcFolder, "Photos").isDirectory)

        // Delete: the delete dialog's confirm removes the checked files on the PC.
        host.check("old.log")
        host.sourceRepository.addItems(arrayListOf("C:\\old.log"), SearchSubmitHandler(host))
        waitFor("the deleted file gone") { "old.log" !in host.names() }
        assertFalse(File(pcFolder, "old.log").exists())

        // Download into the phone's transfer folder, recorded in Room. With no space free (Robolectric's
        // default) the storage dialog shows, and Back or OK closes it; once space is free Download works.
        File(received, target).delete()
        val app = RuntimeEnvironment.getApplication()
        val (down, full) = app.getString(R.string.transfer_down) to app.getString(R.string.transfer_full_download)
        compose.onNodeWithText(target).performTouchInput { longClick() }
        listOf({ pressBack() }, { compose.onNodeWithText(app.getString(R.string.public_enter)).performClick() }).forEach { close ->
            Thread.sleep(450) // the buttons' 400 ms guard against double taps
            compose.onNodeWithText(down).performClick()
            compose.onNodeWithText(full).assertExists()
            close()
            compose.onNodeWithText(full).assertDoesNotExist()
        }
        ShadowStatFs.registerStats("/", 1000, 1000, 1000) // the phone's storage: 4 MB free
        Thread.sleep(450)
        compose.onNodeWithText(down).performClick()
        compose.waitForIdle()
        waitFor("the download") { downloads().any { it.fileName == target } }
        assertEquals("quarterly", File(received, target).readText())
        assertEquals("C:\\$target", downloads().first { it.fileName == target }.fileRemotePath)

        // Into a folder and back to the drives.
        host.openPath("C:\\Docs\\", "Docs")
        waitFor("the sub-folder") { host.state.value.curDirectory == listOf("C:\\", "Docs\\") && host.state.value.pageState != LoadState.Loading }
        host.goBack()
        waitFor("back in C:\\") { "Photos" in host.names() }
    }

    @Test
    fun transferListShowsTheQueuesAndDeletesTheCheckedTasks() {
        val (name, swiped) = "1378-list.bin" to "1378-swiped.txt"
        connect(name to "a".repeat(200_000), swiped to "kept")
        val host = openPcFolder()
        listOf(name, swiped).forEach { File(received, it).delete(); host.check(it) }
        downloadChecked(host)
        val list = viewModel<TransferListViewModel>()
        waitFor("the finished downloads in the list") {
            list.downloadTaskManager.getDownloadTasks().value.count { it.saveFileName in listOf(name, swiped) && it.isComplete } == 2
        }
        assertEquals(200_000L, File(received, name).length())

        // Swipe a finished download, Delete, OK: the task goes, its file stays.
        val app = RuntimeEnvironment.getApplication()
        compose.onNodeWithText(app.getString(R.string.transfer_list)).performClick()
        compose.onNodeWithText(app.getString(R.string.transfer_down)).performClick()
        compose.onNodeWithText(swiped).performTouchInput { swipeLeft() }
        Thread.sleep(450) // the buttons' 400 ms guard against double taps
        compose.onNodeWithText(app.getString(R.string.public_delete)).performClick()
        compose.onNodeWithText(app.getString(R.string.public_enter)).performClick()
        assertTrue(list.downloadTaskManager.getDownloadTasks().value.none { it.saveFileName == swiped })
        waitFor("its record marked deleted") { downloads().single { it.fileName == swiped }.isDeleteTransferRecord }
        assertEquals("kept", File(received, swiped).readText())

        // Delete mode, select all on the download page, delete.
        list.setPageOption(TransferKind.Download)
        list.updateDeleteState(true)
        list.downloadTaskManager.getDownloadTasks().value.forEach { it.check.value = true }
        list.clearAllTasks()
        assertTrue(list.downloadTaskManager.getDownloadTasks().value.none { it.saveFileName == name })
        // The record leaves the list; the received file stays in My downloads.
        waitFor("the record marked deleted") { downloads().single { it.fileName == name }.isDeleteTransferRecord }
        assertTrue(File(received, name).exists())
    }

    @Test
    fun transferMediaUploadsTheChosenPhotoToTheOpenPcFolder() {
        connect("Docs/" to "")
        val photo = phoneFile("1378-beach.jpg", "jpeg-bytes")
        PhoneMediaStore.rows += PhoneMediaStore.Row("images", photo.path, "image/jpeg", 1_700_000_000)
        val host = openPcFolder()

        compose.runOnUiThread { nav.navigateWithPairArg("Transfer_Media", "transfer_update_type" to true) }
        compose.waitForIdle()
        assertEquals("Transfer_Media", nav.currentDestination?.route)
        val media = viewModel<MediaViewModel>()
        waitFor("the photo album") { media.uiStateFlow.value.photos.isNotEmpty() }
        val file = media.uiStateFlow.value.photos[0].medias.single { it.path == photo.path }
        file.check.value = true
        media.updateState { it.copy(selectCount = 1) }
        compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.transfer_upload) + "(1)").performClick()

        waitFor("back on Transfer_Main") { nav.currentDestination?.route == "Transfer_Main" }
        waitFor("the photo on the PC") { File(pcFolder, photo.name).let { it.exists() && it.readText() == "jpeg-bytes" } }
        waitFor("the PC listing refreshed") { photo.name in host.names() }
    }

    @Test
    fun transferDocumentUploadsTheDocumentTickedOnItsTab() {
        connect()
        val notes = phoneFile("1370-notes.txt", "meeting notes")
        val sheet = phoneFile("1370-sheet.pdf", "%PDF")
        PhoneMediaStore.rows += PhoneMediaStore.Row("file", notes.path, "text/plain", 1_700_000_000)
        PhoneMediaStore.rows += PhoneMediaStore.Row("file", sheet.path, "application/pdf", 1_700_000_000)
        openPcFolder()

        compose.runOnUiThread { nav.navigate("Transfer_Document") }
        compose.waitForIdle()
        assertEquals("Transfer_Document", nav.currentDestination?.route)
        // The first tab lists the text documents only.
        compose.onNodeWithText(notes.path).assertExists()
        compose.onNodeWithText(sheet.path).assertDoesNotExist()
        // The top bar's Select all ticks every file of the tab, and Deselect all clears them again.
        val app = RuntimeEnvironment.getApplication()
        compose.onNodeWithText(app.getString(R.string.transfer_select)).performClick()
        compose.onNodeWithText(app.getString(R.string.transfer_upload) + "(1)").assertExists()
        Thread.sleep(450)
        compose.onNodeWithText(app.getString(R.string.transfer_select_cancel)).performClick()
        compose.onNodeWithText(app.getString(R.string.transfer_upload) + "(1)").assertDoesNotExist()
        // The PDF tab lists the PDF; its row's check box ticks it, the bottom bar's button uploads it.
        compose.onNodeWithText(app.getString(R.string.transfer_pdf)).performClick()
        compose.waitForIdle()
        compose.onNode(isToggleable() and hasAnySibling(hasText(sheet.path))).performClick()
        Thread.sleep(450)
        compose.onNodeWithText(app.getString(R.string.transfer_upload) + "(1)").performClick()

        waitFor("back on Transfer_Main") { nav.currentDestination?.route == "Transfer_Main" }
        waitFor("the PDF on the PC") { File(pcFolder, sheet.name).let { it.exists() && it.readText() == "%PDF" } }
        assertFalse(File(pcFolder, notes.name).exists())
    }

    private fun receivedRow(name: String, time: Long): TransferFileTable {
        val file = File(received, name).apply { writeText(name) }
        val row = TransferFileTable(fileName = name, fileSize = file.length(), fileCompleteTime = time,
            isUploadDownload = false, fileRemotePath = "C:\\$name", fileLocalPath = file.path, deviceCode = deviceCode)
        row.id = runBlocking(Dispatchers.IO) { component.provideTransferFileDaoProvider.get().insert(row) }
        return row
    }

    @Test
    fun transferHistoryListsSearchesAndDeletesReceivedFiles() {
        val report = receivedRow("1378-h-report.pdf", 2_000)
        receivedRow("1378-h-photo.png", 1_000)
        open("Transfer_History")
        val history = viewModel<TransferHistoryViewModel>()
        waitFor("the history") { history.uiStateFlow.value.historyData.any { it.fileName == report.fileName } }
        compose.onNodeWithText("1378-h-photo.png").assertExists()

        history.searchContentChange("H-REP")
        assertEquals(listOf(report.fileName), history.uiStateFlow.value.searchData.map { it.fileName })
        history.searchContentChange("")

        // Select mode (the header's icon after Back); a tap ticks a row.
        val noText = SemanticsMatcher("shows no text") { SemanticsProperties.Text !in it.config }
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and noText)[1].performClick()
        compose.onNodeWithText(report.fileName).performClick()
        assertTrue(history.uiStateFlow.value.historyData.first { it.fileName == report.fileName }.check.value)
        runBlocking(Dispatchers.IO) { DeleteFilesCoroutine(history) }
        assertFalse(File(report.fileLocalPath).exists())
        assertTrue(downloads().none { it.fileName == report.fileName })

        // A tap on a row opens that file on Transfer_See once storage access is granted.
        compose.onNodeWithText("1378-h-photo.png").performClick()
        compose.waitForIdle()
        assertEquals("Transfer_See", nav.currentDestination?.route)
        assertEquals("1378-h-photo.png",
            nav.currentBackStackEntry!!.getArgumentOrNull<TransferFileTable>("Transfer_File_Table")?.fileName)
    }

    @Test
    fun transferSeeOpensTheReceivedFileWithAnotherApp() {
        val row = receivedRow("1378-see.txt", 3_000)
        start()
        compose.runOnUiThread { nav.navigateWithPairArg("Transfer_See", "Transfer_File_Table" to row) }
        compose.waitForIdle()
        assertEquals("Transfer_See", nav.currentDestination?.route)
        compose.onAllNodesWithText(row.fileName)[0].assertExists()

        val app = RuntimeEnvironment.getApplication()
        Thread.sleep(450) // the app drops a click within 400 ms of the last one (an earlier test's)
        compose.onNodeWithText(app.getString(R.string.transfer_open_with_another_app)).performSemanticsAction(SemanticsActions.OnClick)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("cn.i4.remote.fileProvider", intent.data!!.authority)
        assertTrue(intent.data!!.path!!.endsWith("/${row.fileName}"))
    }

    @Test
    fun aNameTakenOnEitherSideGetsANumberedName() {
        // Download of a name the phone's folder already holds.
        val name = "1378-twice.txt"
        connect(name to "from pc")
        File(received, name).writeText("kept")
        File(received, "1378-twice (1).txt").delete()
        val host = openPcFolder()
        host.check(name)
        downloadChecked(host)
        waitFor("the second copy") { downloads().any { it.fileName == "1378-twice (1).txt" } }
        assertEquals("kept", File(received, name).readText())
        assertEquals("from pc", File(received, "1378-twice (1).txt").readText())

        // Upload of a name the PC folder already holds keeps both there too.
        val local = phoneFile(name, "from phone")
        app.helper.postEvent("UploadFiles" to listOf(local.path))
        waitFor("the numbered upload") { File(pcFolder, "1378-twice (1).txt").exists() }
        assertEquals("from pc", File(pcFolder, name).readText())
        waitFor("the upload written") { File(pcFolder, "1378-twice (1).txt").readText() == "from phone" }
    }

    @Test
    fun theExitTabAsksFirstThenLeavesWhenNothingIsTransferring() {
        // The session as the app opens it: Control (file transfer) under Transfer_Main.
        startConnected()
        val server = computer(deviceCode, null, RemotePcServer(folder = tmp.newFolder("pc")))
        compose.runOnUiThread { nav.navigateToVerify(deviceCode, RemoteCommand.FileTransfer) }
        await("Transfer_Main") { nav.currentDestination?.route == "Transfer_Main" }
        val app = RuntimeEnvironment.getApplication()
        compose.onNodeWithText(app.getString(R.string.transfer_exit)).performClick()
        compose.onNodeWithText(app.getString(R.string.transfer_first_quit_content)).assertExists()
        compose.onNodeWithText(app.getString(R.string.public_enter)).performClick()
        waitFor("Transfer_Main closed") { nav.currentDestination?.route != "Transfer_Main" }
        // Exit ends the session on the PC; its parts are released over 1.2 s of the phone's clock.
        waitFor("the PC's session ended") {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            server.sessions.get() == 0 && !VideoSessionState.connected
        }
    }

    @Test
    fun uploadWithNothingSelectedStaysOnThePicker() {
        connect()
        val photo = phoneFile("1378-none.jpg", "x")
        PhoneMediaStore.rows += PhoneMediaStore.Row("images", photo.path, "image/jpeg", 1_700_000_000)
        openPcFolder()
        compose.runOnUiThread { nav.navigateWithPairArg("Transfer_Media", "transfer_update_type" to true) }
        compose.waitForIdle()
        val media = viewModel<MediaViewModel>()
        waitFor("the photo album") { media.uiStateFlow.value.photos.isNotEmpty() }
        compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.transfer_upload)).performClick()
        compose.waitForIdle()
        assertEquals("Transfer_Media", nav.currentDestination?.route)
        val message = RuntimeEnvironment.getApplication().getString(R.string.transfer_select_file)
        waitFor("the toast") { shownTexts().contains(message) }
        assertTrue(pcFolder.listFiles()!!.isEmpty())
    }

    @Test
    fun aFolderThePcCannotOpenShowsTheErrorPageUntilRetried() {
        connect("Later/" to "")
        val host = openPcFolder()
        File(pcFolder, "Later").delete()
        host.openPath("C:\\Later\\", "Later", true)
        // The PC answers with an error code only; the 15 s transfer timeout ends the wait.
        waitFor("the error page") {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            host.state.value.pageState == LoadState.Error
        }
        File(pcFolder, "Later").mkdirs()
        File(pcFolder, "Later/x.txt").writeText("x")
        host.openPath("C:\\Later\\", resetLoading = true)
        waitFor("the retried listing") { host.state.value.pageState == LoadState.Success }
        assertEquals(listOf("x.txt"), host.names())
    }
}
