/*
 * Pairs a text piece with its span style and a click action that does nothing by default.
 */
package cn.i4.remote.component.text

import androidx.annotation.Keep
import androidx.compose.ui.text.SpanStyle

@Keep
data class AnnotatedStyle(
    val text: String,
    val style: SpanStyle,
    val onClick: () -> Unit = {}
)
