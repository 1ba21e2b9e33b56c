/*
 * Keeps an album's files grouped by their date value and builds the mixed list of headers and
 * files that the grid renders.
 */
package app.helper

import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.model.MediaDate
import cn.i4.transfer.model.MediaFile

/** Puts file into the album's date group of its date, starting a new group when there is none. */
fun MediaAlbum.addMediaToAlbum(file: MediaFile) {
    // Groups match only on exact equality of lastModifier. New groups are appended, so groups stay
    // in the order their first file arrived.
    val group = mediaDate.firstOrNull { it.date == file.lastModifier }
    if (group != null) {
        group.medias.add(file)
    } else {
        mediaDate.add(MediaDate(file.lastModifier, mutableListOf(file)))
    }
}

/** The album as the grid shows it: each date header followed by its files. */
fun MediaAlbum.flattenAlbum(): ArrayList<Any> {
    // Each entry is either a MediaDate header or a MediaFile, so readers must check the type.
    val list = ArrayList<Any>()
    mediaDate.forEach {
        list.add(it)
        list.addAll(it.medias)
    }
    return list
}

/** Checks the album's select-all when none of its files is left unchecked. */
fun MediaAlbum.updateAllSelected() {
    // An empty album counts as all selected, because no unchecked file is found.
    allSelected.value = medias.firstOrNull { !it.check.value } == null
}
