package cn.i4.control.ui.page.cmd

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.cmd.state.removeHistoryCoroutine
import app.dao.CmdHistoryDao
import app.helper.postEvent
import cn.i4.frame.data.database.tab.CmdHistoryTable
import cn.i4.protobuf.proto.desktop.CmdResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Control_Cmd: commands go out and into the device's history, the PC's answers are listed. */
@RunWith(RobolectricTestRunner::class)
class CommandA5Test {

    /** In-memory CmdHistoryDao keyed by device code, as the Room table would answer. */
    private class MemoryHistoryDao : CmdHistoryDao {
        val rows = ArrayList<CmdHistoryTable>()
        override fun queryByDeviceCode(deviceCode: String) = ArrayList(rows.filter { it.deviceCode == deviceCode })
        override fun insert(cmdHistoryTable: CmdHistoryTable) { rows += cmdHistoryTable }
        override fun deleteAll(list: ArrayList<CmdHistoryTable>) { rows.removeAll(list.toSet()) }
    }

    private fun resumedOwner(): LifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun commandIsStoredInHistoryAndThePcAnswerIsListed() {
        val dao = MemoryHistoryDao()
        val model = CommandViewModel(dao)
        model.onOwnerInjected(resumedOwner())

        model.inputCommand("", "ipconfig")
        waitFor { model.uiState.value.cmdHistory.isNotEmpty() }
        assertEquals(listOf("ipconfig"), model.uiState.value.cmdHistory.map { it.cmd })

        postEvent("CmdResult" to CmdResult("Windows IP Configuration\nC:\\>", "C:\\"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("C:\\", model.uiState.value.results.single().workDir)
    }

    @Test
    fun removingHistoryDeletesOnlyTheCheckedEntries() {
        val dao = MemoryHistoryDao()
        val kept = CmdHistoryTable(id = 1, cmd = "dir")
        val removed = CmdHistoryTable(id = 2, cmd = "cls").apply { check.value = true }
        dao.rows += listOf(kept, removed)
        val model = CommandViewModel(dao)
        model.updateHistory(dao.rows)

        runBlocking { removeHistoryCoroutine(model) }

        assertEquals(listOf(kept), dao.rows)
        assertEquals(listOf(kept), model.uiState.value.cmdHistory)
    }
}
