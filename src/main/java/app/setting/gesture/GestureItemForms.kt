/*
 * Compose items for the gesture page. GestureTitle draws a bold, full-width title on the item
 * background with a size given in sp. The GestureHint overloads forward to the drawableRes form,
 * and the second one turns a Float into dp bottom padding.
 */
package app.setting.gesture

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SharedState
import app.ui.text.AppText

/** [GestureTitle] with its text size given in sp. */
@Composable
fun GestureTitle(title: Int, textSize: Float) {
    // The two padding calls add up: 18 dp above and below, and 18 dp at the start only.
    AppText(
        text = stringResource(title),
        color = SharedState.defaultState.current.titleText,
        modifier = Modifier
            .fillMaxWidth()
            .background(SharedState.defaultState.current.itemBackground)
            .padding(vertical = 18.dp)
            .padding(start = 18.dp),
        fontSize = textSize.sp,
        fontWeight = FontWeight.Bold
    )
}

/** [GestureHint] under the names GestureItems uses: the image [id], and [bottom] spacing in dp. */
@Composable
fun GestureHint(id: Int) = GestureHint(drawableRes = id)

/**
 * The Float becomes dp as it is, so a bottom of 12f gives 12.dp of padding.
 */
@Composable
fun GestureHint(id: Int, bottom: Float) = GestureHint(drawableRes = id, padding = bottom.dp)
