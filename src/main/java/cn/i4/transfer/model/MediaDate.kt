package cn.i4.transfer.model

import androidx.annotation.Keep
import helper.ComposeHelper
import widget.MutableWidgetOffset

/**
 * Groups media under one date string; its check state starts false.
 */
@Keep
data class MediaDate(
    val date: String,
    val medias: List<MediaFile> = mutableListOf(),
    val check: MutableWidgetOffset<Boolean> = ComposeHelper.mutableStateOf(false)
)
