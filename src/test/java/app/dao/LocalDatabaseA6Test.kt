/*
 * Opens the database the way the app builds it, file-backed and with the four migrations, to check
 * two DAOs. Command history is filtered by device code, and inserting the same device twice keeps
 * one row. Each test builds its own instance and runs on Dispatchers.IO, because Room rejects
 * main-thread queries unless they are allowed.
 */
package app.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.migration.Migrations
import app.model.RemoteDevice
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.frame.data.database.tab.CmdHistoryTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDatabaseA6Test {

    /** Built as AppComponent builds it (case 1). */
    private fun database(): I4RemoteDatabase =
        Room.databaseBuilder(ApplicationProvider.getApplicationContext<Application>(), I4RemoteDatabase::class.java, "i4_remote.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5)
            .build()

    @Test
    fun commandHistoryIsStoredPerDevice() = runBlocking(Dispatchers.IO) {
        val dao = database().getCmdHistoryDao()
        dao.insert(CmdHistoryTable(timestamp = 1L, name = "list", cmd = "dir", deviceCode = "111"))
        dao.insert(CmdHistoryTable(timestamp = 2L, name = "ip", cmd = "ipconfig", deviceCode = "222"))

        // Only the row for device "111" comes back; the "222" row is filtered out.
        val rows = dao.queryByDeviceCode("111")
        assertEquals(listOf("dir"), rows.map { it.cmd })
        // The id is generated on insert, so the stored row gets an id above zero.
        assertEquals(true, rows[0].id > 0)
    }

    @Test
    fun connectingToTheSameDeviceAgainUpdatesItsRow() = runBlocking(Dispatchers.IO) {
        val dao = database().getDeviceDao()
        dao.insert(device(remark = "first"))
        // Both rows share every field except the remark, so the second insert replaces the first
        // instead of adding a row.
        dao.insert(device(remark = "second"))

        val all = dao.queryAll()
        assertEquals(1, all.size)
        assertEquals("second", all[0].remark)
    }

    /**
     * Every value is fixed except the remark, so two calls differ only there.
     */
    private fun device(remark: String) = RemoteDevice(
        0, "aa:bb", "PC", "10.0.0.2", "1.2.3.4", "333444555", 0L, 0L, 0L, remark, "Windows", 1,
        "cpu", "gpu", "net", "mem", "screen", 1, 1, "333444555", "1.2.3.4", 0L, "", 0L, 7
    )
}
