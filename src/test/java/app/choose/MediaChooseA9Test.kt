/*
 * Tests the photo picker's view model directly. A mapper and collector feed it albums, and taps go
 * through its select-or-quit call. Both tests depend on the global PhotoArgs.args, which sets the
 * selection limit, so it is reset after each one.
 */
package app.choose

import cn.i4.photochoose.data.MediaAlbum
import cn.i4.photochoose.data.MediaChoose
import cn.i4.photochoose.data.PhotoArgs
import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel
import app.ui.state.LoadState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Media_Choose: albums are grouped for the grid and photos are picked up to the allowed count. */
@RunWith(RobolectricTestRunner::class)
class MediaChooseA9Test {

    @After
    fun reset() {
        // PhotoArgs.args is shared by every test in the JVM. The selection test sets maxSelected
        // to 2, and without this reset later tests would start with that limit.
        PhotoArgs.args = PhotoArgs()
    }

    private fun photo(path: String) = MediaChoose(path, 10, 10)

    @Test
    fun albumsAreSortedAndAnAllPhotosAlbumLeads() = runBlocking {
        val model = MediaChooseViewModel()
        val small = MediaAlbum("a", mutableListOf(photo("/a/1.png")))
        val big = MediaAlbum("b", mutableListOf(photo("/b/1.png"), photo("/b/2.png")))

        SortedAlbumMapper(AlbumListCollector(model)).emit(listOf(small, big))

        val state = model.uiState.value
        // Two albums plus the leading album that gathers every photo, so that album holds 1 + 2 =
        // 3 images.
        assertEquals(3, state.photos.size)
        assertEquals(3, state.photos[0].images.size)
        // Albums after the leader are ordered by size, so "b" with two photos comes before "a"
        // with one.
        assertEquals(listOf("b", "a"), state.photos.drop(1).map { it.name })
        assertEquals(state.photos[0], state.currentAlbum)
        assertEquals(LoadState.Success, state.lazyState)
    }

    @Test
    fun selectionStopsAtMaxSelectedAndTogglesOff() {
        PhotoArgs.args = PhotoArgs(maxSelected = 2)
        val model = MediaChooseViewModel()
        val (one, two, three) = listOf(photo("/1"), photo("/2"), photo("/3"))

        model.onSelectedOrQuit(one)
        model.onSelectedOrQuit(two)
        // The third tap is ignored because two photos are already chosen and maxSelected is 2.
        model.onSelectedOrQuit(three)
        assertEquals(listOf("/1", "/2"), model.uiState.value.afterOption)
        assertFalse(three.check.value)

        // Tapping a chosen photo again removes it from afterOption and clears its check, which
        // frees a slot.
        model.onSelectedOrQuit(one)
        assertEquals(listOf("/2"), model.uiState.value.afterOption)
        assertFalse(one.check.value)
        assertTrue(two.check.value)
    }
}
