/*
 * Describes one media file by its path and a lastModifier string, with an observable check flag
 * that starts false.
 */
package cn.i4.transfer.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Keep
data class MediaFile(
    val path: String,
    val lastModifier: String,
    val check: MutableState<Boolean> = mutableStateOf(false)
)
