/*
 * Orders albums by media count, largest first, by comparing the operands in swapped order.
 */
package app.media.ui

import cn.i4.transfer.model.MediaAlbum

class AlbumSizeComparator : Comparator<MediaAlbum> {
    override fun compare(o1: MediaAlbum, o2: MediaAlbum): Int {
        return o2.medias.size.compareTo(o1.medias.size)
    }
}
