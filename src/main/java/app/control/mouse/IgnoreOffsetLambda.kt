package app.control.mouse

import androidx.compose.ui.geometry.Offset

// 不做任何处理的偏移量回调
internal val IgnoreOffsetLambda: (Offset) -> Unit = {}
