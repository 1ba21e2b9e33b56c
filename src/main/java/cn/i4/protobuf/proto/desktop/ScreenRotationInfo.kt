/*
 * A rotation option's title and selected flag, compared by value.
 */
package cn.i4.protobuf.proto.desktop

import androidx.annotation.Keep

@Keep
data class ScreenRotationInfo(
    val title: String,
    val selected: Boolean
)
