/*
 * Holds the pointer's cursor image, empty by default, and its offset, which starts at the shared
 * center offset.
 */
package cn.i4.control.ui.page.control.pointer

import app.pointer.drag.PointerConstants

import androidx.annotation.Keep

import androidx.compose.ui.geometry.Offset

import cn.i4.protobuf.proto.desktop.MouseCursor

@Keep
data class PointerState(
    val cursorImage: MouseCursor? = null,
    val cursorOffset: Offset = PointerConstants.centerOffset
)
