/*
 * Joins styled segments into one clickable text and tags each span with its own text. A click runs
 * the callback of every segment whose tag covers the clicked offset.
 */
package app.ui.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import cn.i4.remote.component.text.AnnotatedStyle

@Composable
fun AnnotatedText(vararg annotatedStyle: AnnotatedStyle, modifier: Modifier = Modifier.Companion) {
    val builder = AnnotatedString.Builder()
    for (ann in annotatedStyle) {
        val pushed = builder.pushStyle(ann.style)
        try {
            // Each segment is tagged with its own text so a click can be traced back to it.
            builder.pushStringAnnotation(ann.text, ann.text)
            builder.append(ann.text)
            builder.pop()
        } finally {
            // pop(pushed) also closes anything still open above this style, so an exception cannot
            // leak spans into later segments.
            builder.pop(pushed)
        }
    }
    val annotated = builder.toAnnotatedString()
    ClickableText(annotated, modifier, TextStyle.Default) { offset ->
        var index = 0
        val count = annotatedStyle.size
        while (index < count) {
            val ann = annotatedStyle[index]
            // Matching goes by text, not by position, so two segments with equal text both fire
            // when either one is clicked.
            if (annotated.getStringAnnotations(ann.text, offset, offset).firstOrNull() != null) {
                ann.onClick.invoke()
            }
            index++
        }
    }
}

/**
 * The positional arguments fill SpanStyle's color, fontSize and fontWeight.
 */
fun createClickableStyle(text: String, color: Color, onClick: () -> Unit, fontSize: TextUnit, fontWeight: FontWeight): AnnotatedStyle {
    val style = SpanStyle(color, fontSize, fontWeight)
    return AnnotatedStyle(text, style, onClick)
}
