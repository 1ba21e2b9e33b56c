/*
 * Checks that removeHistoryCoroutine deletes only the history entries whose check flag is set,
 * from the DAO's rows and from CommandViewModel's shown history alike.
 */
package cn.i4.control.ui.page.cmd

import app.cmd.state.removeHistoryCoroutine
import app.dao.CmdHistoryDao
import cn.i4.frame.data.database.tab.CmdHistoryTable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Control_Cmd's history: removing keeps the unchecked entries (the route itself: ControlRoutesTest). */
@RunWith(RobolectricTestRunner::class)
class CommandA5Test {

    /** In-memory CmdHistoryDao keyed by device code, as the Room table would answer. */
    private class MemoryHistoryDao : CmdHistoryDao {
        val rows = ArrayList<CmdHistoryTable>()
        /**
         * Wrapping the result in a new ArrayList hands callers a copy, so they never hold the live
         * rows.
         */
        override fun queryByDeviceCode(deviceCode: String) = ArrayList(rows.filter { it.deviceCode == deviceCode })
        override fun insert(cmdHistoryTable: CmdHistoryTable) { rows += cmdHistoryTable }
        /**
         * Removal goes by equality, so a row goes only if it equals an entry passed in.
         */
        override fun deleteAll(list: ArrayList<CmdHistoryTable>) { rows.removeAll(list.toSet()) }
    }

    @Test
    fun removingHistoryDeletesOnlyTheCheckedEntries() {
        val dao = MemoryHistoryDao()
        val kept = CmdHistoryTable(id = 1, cmd = "dir")
        // Only this entry is marked, so it alone should go and `kept` should stay.
        val removed = CmdHistoryTable(id = 2, cmd = "cls").apply { check.value = true }
        dao.rows += listOf(kept, removed)
        val model = CommandViewModel(dao)
        model.updateHistory(dao.rows)

        runBlocking { removeHistoryCoroutine(model) }

        assertEquals(listOf(kept), dao.rows)
        // The shown history must match the DAO after removal, so the model's list is checked on
        // its own.
        assertEquals(listOf(kept), model.uiState.value.cmdHistory)
    }
}
