/*
 * Runs the shortcut repository against an in-memory Room database with one logged-in user. An
 * empty table comes back as a padded set, and saved keys come back with positions and that user's
 * id. Each load, save and reset returns a flow whose first value is the result.
 */
package app.connect.relay

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import cn.i4.frame.data.database.tab.LoginInfoTable
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Custom shortcut sets of the Control job, through the repository the app's DI builds (Room). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutSetSessionTest {
    @Test
    fun emptySetIsPaddedAndSavedKeysComeBackInOrderForTheUser() = runBlocking {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        // The database is in memory and allows main-thread queries, since runBlocking runs the DAO
        // calls on the test thread. One logged-in row is inserted before the repository is built.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), I4RemoteDatabase::class.java)
            .allowMainThreadQueries().build()
        (db.getLoginInfoDao() as app.dao.LoginInfoDaoImpl).insertAll(LoginInfoTable(0, 1, null, null, null, 7, loginState = 1))
        // The repository reads the logged-in row inserted above and stamps its user id, 7, on
        // every shortcut.
        val repository = ControllerFlows(db.getCustomShortcutKeysDao(), db.getLoginInfoDao())

        // With no saved keys, the repository fills 15 empty slots for that user.
        val padded = repository.loadShortcuts().first()
        assertEquals(15, padded.size)
        assertTrue(padded.all { it.userId == 7 && it.keycodes == null })

        val keys = arrayListOf(
            CustomShortcutKeysTable(nickName = "copy", keycodes = mutableListOf(224, 6)),
            CustomShortcutKeysTable(nickName = "paste", keycodes = mutableListOf(224, 25)),
        )
        assertTrue(repository.saveShortcuts(keys).first())

        // Positions follow the order of the saved list: "copy" gets 0 and "paste" gets 1.
        val stored = repository.resetShortcuts().first().sortedBy { it.position }
        assertEquals(listOf("copy", "paste"), stored.map { it.nickName })
        assertEquals(listOf(0, 1), stored.map { it.position })
        assertTrue(stored.all { it.userId == 7 })
        db.close()
    }
}
