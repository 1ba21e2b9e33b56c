package res

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import app.theme.LocalAppColors
import cn.i4.remote.component.text.AnnotatedStyle

/** The string resource [id] as one highlighted span, to append to an AnnotatedText. */
@Composable
fun annotatedStylesResource(@StringRes id: Int): Array<AnnotatedStyle> =
    arrayOf(AnnotatedStyle(stringResource(id), SpanStyle(color = LocalAppColors.current.textBlue)))
