package cn.i4.transfer.ui.page.host

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.storage.StoragePaths
import app.transfer.DirectoryReplyHandler
import app.transfer.DownloadReplyHandler
import app.transfer.download.DownloadManager
import app.transfer.download.UploadTaskController
import app.transfer.download.UploadTaskManagerImpl
import app.transfer.queue.TaskState
import app.ui.state.LoadState
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.transfer.model.task.DownloadTask
import com.google.protobuf.ByteString
import java.io.File
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import proto.FileTransfer

/**
 * Transfer_Remote: the PC's drive list and folder listing fill the browser, and a chosen file is
 * downloaded into the phone's transfer folder. The PC's replies go in where the session hands each
 * decoded FileReply to the transfer handlers.
 */
@RunWith(RobolectricTestRunner::class)
class TransferRemoteTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), I4RemoteDatabase::class.java
    ).allowMainThreadQueries().build()

    @Before
    fun mmkv() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun close() = db.close()

    private fun reply(build: FileTransfer.FileReply.Builder.() -> Unit): FileTransfer.FileReply =
        FileTransfer.FileReply.newBuilder().setErrorCode(FileTransfer.ErrorCode.ERROR_CODE_SUCCESS).apply(build).build()

    private fun pcFile(name: String, dir: Boolean, time: Long, size: Long = 0) =
        FileTransfer.FileList.Item.newBuilder().setName(name).setPath("C:\\$name").setIsDirectory(dir)
            .setModificationTime(time).setSize(size).build()

    private fun deliver(reply: FileTransfer.FileReply) {
        DirectoryReplyHandler.handleDirectoryReply(reply)
        DownloadReplyHandler.handleDownloadReply(reply)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun browseTheDrivesThenDownloadAFile() {
        // Built as app/viewmodel/AppComponent and ViewModelFactory build them.
        val dao = db.getTransferFileDao()
        val uploads = UploadTaskManagerImpl(dao)
        val downloads = DownloadManager(dao)
        val model = TransferHostViewModel(UploadTaskController(uploads, downloads), uploads)
        assertEquals(LoadState.Loading, model.state.value.pageState)

        deliver(reply {
            setDriveList(FileTransfer.DriveList.newBuilder().addItem(FileTransfer.DriveList.Item.newBuilder().setPath("C:\\")))
        })
        assertEquals(listOf("C:\\"), model.state.value.diskList.map { it.path })
        assertTrue(model.state.value.diskState)

        model.openPath("C:\\", "C:\\", true)
        deliver(reply {
            setFileList(FileTransfer.FileList.newBuilder().setPath("C:\\")
                .addItem(pcFile("b.txt", false, 20, 5)).addItem(pcFile("Docs", true, 30)).addItem(pcFile("a.txt", false, 10, 5)))
        })
        val browsed = model.state.value
        assertFalse(browsed.diskState)
        assertEquals(listOf("C:\\"), browsed.curDirectory)
        assertEquals(listOf("Docs", "a.txt", "b.txt"), browsed.files.map { it.item.name })

        // The screen's download action queues the checked files as download tasks.
        model.sourceRepository.removeItems(arrayListOf(DownloadTask("C:\\a.txt", "a.txt")))
        val task = downloads.getDownloadTasks().value.single()
        assertTrue(task.isRunning)
        deliver(reply {
            setDownloadResult(FileTransfer.DownloadResult.newBuilder().setPath("C:\\a.txt")).setFileSize(5)
        })
        deliver(reply {
            setPacket(FileTransfer.FilePacket.newBuilder().setFileSize(5).setData(ByteString.copyFromUtf8("hello")))
        })

        assertEquals(TaskState.Complete, task.taskState.value)
        assertEquals("hello", File(StoragePaths.fileTransferDir.value, "a.txt").readText())

        model.goBack()
        assertTrue(model.state.value.diskState)
    }

    @Test
    fun aFolderTheComputerDoesNotAnswerShowsTheErrorPageUntilRetried() {
        val dao = db.getTransferFileDao()
        val uploads = UploadTaskManagerImpl(dao)
        val model = TransferHostViewModel(UploadTaskController(uploads, DownloadManager(dao)), uploads)
        model.openPath("D:\\", "D:\\", true)
        assertEquals(LoadState.Loading, model.state.value.pageState)

        // No reply within the transfer timeout.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        assertEquals(LoadState.Error, model.state.value.pageState)

        // The error page's retry asks again; this time the computer answers.
        model.openPath("D:\\", resetLoading = true)
        deliver(reply { setFileList(FileTransfer.FileList.newBuilder().setPath("D:\\").addItem(pcFile("x.txt", false, 1, 1))) })
        assertEquals(LoadState.Success, model.state.value.pageState)
        assertEquals(listOf("x.txt"), model.state.value.files.map { it.item.name })
    }
}
