/*
 * Pairs a display title with a selected flag, compared by value.
 */
package cn.i4.protobuf.proto.desktop

import androidx.annotation.Keep

@Keep
data class DisplayInfo(
    val title: String,
    val selected: Boolean
)
