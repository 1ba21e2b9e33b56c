/*
 * Groups media files under an album name, with per-date groups in mediaDate, an observable
 * all-selected flag and a plain check flag; medias has no default and must be supplied.
 */
package cn.i4.transfer.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Keep
data class MediaAlbum(
    val name: String,
    val allSelected: MutableState<Boolean> = mutableStateOf(false),
    val mediaDate: MutableList<MediaDate> = mutableListOf(),
    val medias: MutableList<MediaFile>,
    var check: Boolean = false
)
