package cn.i4.transfer.model

import androidx.annotation.Keep
import helper.ComposeHelper
import widget.MutableWidgetOffset

/**
 * Each file gets its own check state, so selections stay independent per file.
 */
@Keep
data class MediaFile(
    val path: String,
    val lastModifier: String,
    val check: MutableWidgetOffset<Boolean> = ComposeHelper.mutableStateOf(false)
)
