package app.control.mouse

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

// 不做任何处理的拖动回调
internal val IgnoreDragPositionLambda: (CoroutineScope, Offset) -> Unit = { _, _ -> }
