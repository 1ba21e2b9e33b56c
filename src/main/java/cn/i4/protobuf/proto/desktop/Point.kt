package cn.i4.protobuf.proto.desktop

import androidx.annotation.Keep

/** A point in pixels of the remote screen (e.g. the hotspot of a cursor). */
@Keep
data class Point(
    val x: Int,
    val y: Int
)
