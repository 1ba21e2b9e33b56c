/*
 * Publishes a grouped album list to the view model's state. An empty list clears photos and the
 * selection. Otherwise, an all-files album is built from every album's media, marked checked and
 * put first. It becomes the selected album and supplies the selected images.
 */
package app.media.ui

import app.helper.addMediaToAlbum
import app.helper.flattenAlbum
import app.transfer2.MediaDateComparator
import app.ui.state.toListState
import app.util.StringResolver
import cn.i4.remote.R
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.model.MediaFile
import cn.i4.transfer.ui.page.media.MediaViewModel
import kotlinx.coroutines.flow.FlowCollector

class AlbumListCollector(private val viewModel: MediaViewModel) : FlowCollector<List<MediaAlbum>> {
    override suspend fun emit(value: List<MediaAlbum>) {
        // Works on a mutable copy, so inserting the combined album leaves the caller's list
        // unchanged.
        value.toMutableList().run {
            if (isEmpty()) {
                viewModel.updateState {
                    it.copy(
                        photos = this@run,
                        selectImages = arrayListOf(),
                        lazyState = toListState(),
                    )
                }
                // Returning here skips building a combined album when there is nothing to show.
                return
            }
            val name = StringResolver.getString(R.string.transfer_all_file)
            val allselectFiles: ArrayList<MediaFile> = arrayListOf()
            forEach {
                allselectFiles.addAll(it.medias)
            }
            // Index 0 keeps the combined album first in photos, and defaultAlbum reads it back
            // from there.
            add(0, MediaAlbum(name = name, medias = allselectFiles, check = true))
            val defaultAlbum = this[0]
            // The combined album is built without mediaDate, so addMediaToAlbum runs for each file
            // before its dates are sorted.
            defaultAlbum.medias.forEach {
                defaultAlbum.addMediaToAlbum(it)
            }
            defaultAlbum.mediaDate.run {
                if (size > 1) {
                    sortWith(MediaDateComparator())
                }
            }
            viewModel.updateState {
                it.copy(
                    photos = this@run,
                    selectImages = defaultAlbum.flattenAlbum(),
                    selectAlbum = defaultAlbum,
                    lazyState = toListState(),
                )
            }
        }
    }
}
