/*
 * Composable that passes an album and its selection callback unchanged to AlbumItem.
 */
package app.album.ui

import androidx.compose.runtime.Composable
import cn.i4.photochoose.data.MediaAlbum

@Composable
fun AlbumItemContent(
    item: MediaAlbum,
    onSelectedAlbum: (MediaAlbum) -> Unit
) {
    AlbumItem(item, onSelectedAlbum)
}
