package cn.i4.transfer.model

import androidx.annotation.Keep
import helper.ComposeHelper
import widget.MutableWidgetOffset

/**
 * Open, so subclasses inherit the path and a per-instance unchecked state.
 */
@Keep
open class FileRes(
    val path: String,
    var check: MutableWidgetOffset<Boolean> = ComposeHelper.mutableStateOf(false)
)
