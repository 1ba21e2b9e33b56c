package cn.i4.remote.component.reorderable

import androidx.annotation.Keep
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

/**
 * 开始拖拽动作的信息
 * @param id pointerInputChange.id
 * @param offset 手指拖拽的偏移量与整个组件的偏移量
 */
@Keep
data class StartDrag(
    val id: PointerId,
    val offset: Offset? = null
)
