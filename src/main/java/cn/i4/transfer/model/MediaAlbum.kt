package cn.i4.transfer.model

import androidx.annotation.Keep
import helper.ComposeHelper
import widget.MutableWidgetOffset

/**
 * allSelected is observable state while check is a plain Boolean; changing check triggers no
 * recomposition.
 */
@Keep
data class MediaAlbum(
    val name: String,
    val allSelected: MutableWidgetOffset<Boolean> = ComposeHelper.mutableStateOf(false),
    val mediaDate: List<MediaDate> = mutableListOf(),
    val medias: List<MediaFile>,
    var check: Boolean = false
)
