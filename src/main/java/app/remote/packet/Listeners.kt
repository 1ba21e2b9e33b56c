/*
 * Holds replaceable callbacks for flag, cursor, screen size and enabled changes, each a no-op
 * until assigned.
 */
package app.remote.packet

import cn.i4.protobuf.proto.desktop.MouseCursor
import proto.Desktop

object Listeners {
    var onFlagChanged: (Boolean) -> Unit = {}
    /** 鼠标指针 */
    var onCursorChanged: (MouseCursor) -> Unit = {}
    /** 屏幕尺寸 */
    var onSizeChanged: (Desktop.Size) -> Unit = {}
    var onEnabledChanged: (Boolean) -> Unit = {}
}
