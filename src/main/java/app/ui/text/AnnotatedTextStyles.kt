package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.i4.remote.component.text.AnnotatedStyle

/** [AnnotatedText] with its segments given as one array (styles). */
@Composable
fun AnnotatedText(styles: Array<AnnotatedStyle>, modifier: Modifier = Modifier) =
    AnnotatedText(*styles, modifier = modifier)
