/*
 * Groups media files under one date string with an observable check flag; the list starts empty
 * and the flag starts false.
 */
package cn.i4.transfer.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Keep
data class MediaDate(
    val date: String,
    val medias: MutableList<MediaFile> = mutableListOf(),
    val check: MutableState<Boolean> = mutableStateOf(false)
)
