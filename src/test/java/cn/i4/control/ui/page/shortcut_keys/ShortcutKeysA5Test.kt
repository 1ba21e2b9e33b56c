package cn.i4.control.ui.page.shortcut_keys

import android.os.Looper
import app.result.ResultFlow
import app.shortcutkeys.deleteItemDataCoroutine
import app.shortcutkeys.dragEndItemDataCoroutine
import app.shortcutkeys.getCurrentKeysCoroutine
import app.ui.state.LoadState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import kotlinx.coroutines.runBlocking
import org.burnoutcrew.reorderable.ItemPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.listener.ShortcutRepository

/** Custom shortcut keys: the stored keys are listed, reordered by drag, and deleted. */
@RunWith(RobolectricTestRunner::class)
class ShortcutKeysA5Test {

    /** Shortcut storage kept in a list, as the repository would keep it per user and OS. */
    private class MemoryShortcuts(val stored: ArrayList<CustomShortcutKeysTable>) : ShortcutRepository {
        var lastOrder: List<CustomShortcutKeysTable>? = null
        override fun loadShortcuts() = ResultFlow<ArrayList<CustomShortcutKeysTable>> { it.emit(ArrayList(stored)) }
        override fun saveShortcut(bean: CustomShortcutKeysTable) = ResultFlow<Boolean> { stored.remove(bean); it.emit(true) }
        override fun saveShortcuts(list: ArrayList<CustomShortcutKeysTable>) = ResultFlow<Boolean> { it.emit(true) }
        override fun resetShortcuts() = ResultFlow<ArrayList<CustomShortcutKeysTable>> { it.emit(ArrayList(stored)) }
        override fun updateShortcut(request: List<CustomShortcutKeysTable>) =
            ResultFlow<Boolean> { lastOrder = ArrayList(request); it.emit(true) }
    }

    private val copy = CustomShortcutKeysTable(id = 1, nickName = "Copy", keycodes = mutableListOf(458976, 458758))
    private val paste = CustomShortcutKeysTable(id = 2, nickName = "Paste", keycodes = mutableListOf(458976, 458777))
    private val lock = CustomShortcutKeysTable(id = 3, nickName = "Lock", controllerType = "Lock")

    @Test
    fun storedKeysAreListedReorderedAndDeleted() {
        val repository = MemoryShortcuts(arrayListOf(copy, paste, lock))
        val model = CustomShortcutKeysViewModel(repository)

        runBlocking { getCurrentKeysCoroutine(model) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoadState.Success, model.uiState.value.pageState)
        assertEquals(listOf(copy, paste, lock), model.uiState.value.customShortcutKeysData.toList())

        model.moveItemData(ItemPosition(0, copy), ItemPosition(2, lock))
        runBlocking { dragEndItemDataCoroutine(model) }
        assertEquals(listOf(paste, lock, copy), repository.lastOrder)

        runBlocking { deleteItemDataCoroutine(model, lock) }
        assertEquals(listOf(paste, copy), model.uiState.value.customShortcutKeysData.toList())
        assertEquals(listOf(copy, paste), repository.stored)
    }

    @Test
    fun nothingStoredShowsTheEmptyPage() {
        val model = CustomShortcutKeysViewModel(MemoryShortcuts(arrayListOf()))
        runBlocking { getCurrentKeysCoroutine(model) }
        assertEquals(LoadState.Empty, model.uiState.value.pageState)
    }
}
