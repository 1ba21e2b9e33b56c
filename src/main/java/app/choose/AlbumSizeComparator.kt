package app.choose

import cn.i4.photochoose.data.MediaAlbum

/* Orders albums by their number of images. */
class AlbumSizeComparator : Comparator<MediaAlbum> {
  /**
   * Compares o2 with o1, so albums with sizes 3, 10, 5 come out as 10, 5, 3.
   */
  override fun compare(o1: MediaAlbum, o2: MediaAlbum): Int {
    // o2 before o1, so bigger album first
    return compareValues(o2.images.size, o1.images.size)
  }
}
