package cn.i4.transfer.ui.page.history

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.storage.StoragePaths
import app.ui.state.LoadState
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.frame.data.database.tab.TransferFileTable
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transfer.history.ui2.DeleteFilesCoroutine

/** Transfer_History: the files received from PCs are listed by time, searched by name and deleted. */
@RunWith(RobolectricTestRunner::class)
class TransferHistoryTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), I4RemoteDatabase::class.java
    ).allowMainThreadQueries().build()

    @Before
    fun mmkv() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun close() = db.close()

    private fun received(name: String, time: Long): File {
        val file = File(StoragePaths.fileTransferDir.value, name).apply { writeText(name) }
        db.getTransferFileDao().insert(
            TransferFileTable(fileName = name, fileSize = file.length(), fileCompleteTime = time,
                isUploadDownload = false, fileRemotePath = "C:\\$name", fileLocalPath = file.path)
        )
        return file
    }

    @Test
    fun receivedFilesAreListedSearchedAndDeleted() {
        val report = received("report.pdf", 2_000)
        received("photo.png", 1_000)
        // Built as app/viewmodel/ViewModelFactory builds it: over the transfer DAO.
        val model = TransferHistoryViewModel(db.getTransferFileDao())
        // The rows load on the IO dispatcher when the model is created.
        runBlocking { withTimeout(5_000) { model.uiStateFlow.first { it.historyData.isNotEmpty() } } }
        assertEquals(LoadState.Success, model.uiStateFlow.value.pageState)
        assertEquals(listOf("photo.png", "report.pdf"), model.uiStateFlow.value.historyData.map { it.fileName })

        model.searchContentChange("REP")
        assertEquals(listOf("report.pdf"), model.uiStateFlow.value.searchData.map { it.fileName })
        model.searchContentChange("")

        model.uiStateFlow.value.historyData.first { it.fileName == "report.pdf" }.check.value = true
        runBlocking { DeleteFilesCoroutine(model) }
        assertEquals(listOf("photo.png"), model.uiStateFlow.value.historyData.map { it.fileName })
        assertFalse(report.exists())
        assertEquals(listOf("photo.png"), db.getTransferFileDao().queryByUploadState(false).map { it.fileName })
        assertTrue(File(StoragePaths.fileTransferDir.value, "photo.png").exists())
    }
}
