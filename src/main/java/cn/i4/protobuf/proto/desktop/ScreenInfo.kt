/*
 * An id, title and selected flag; equality compares all three.
 */
package cn.i4.protobuf.proto.desktop

import androidx.annotation.Keep

@Keep
data class ScreenInfo(
    val id: Long,
    val title: String,
    val selected: Boolean
)
