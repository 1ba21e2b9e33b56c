/*
 * Builds the gesture settings screen: a title bar above a scrolling list of section headings, each
 * followed by an illustration. The three sections are one-finger gestures, two-finger gestures and
 * shortcuts. Colours come from `SharedState.defaultState.current`, so both helpers match the
 * screen's theme. The preview feeds the screen the lists from `GestureSources`.
 */
package app.setting.gesture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.model.resources.GestureDesc
import cn.i4.remote.R
import app.gesture.GestureSources
import app.theme.SharedState
import app.ui.state.TitleBar
import app.ui.text.TextWithFontWeight

@Composable
fun GestureSettingsScreen(
    oneGesture: List<GestureDesc>,
    twoGesture: List<GestureDesc>
) {
    // The column paints the theme's screen background, while each row paints `itemBackground`. Any
    // padding placed outside a row's background therefore shows up as a visible gap between bands.
    Column(
        modifier = Modifier
            .background(SharedState.defaultState.current.background, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(title = stringResource(R.string.setting_gesture_title))
        // The six items always appear in the same order, alternating heading and image, and the
        // content does not depend on the parameters.
        LazyColumn {

            item {
                GestureTitle(R.string.setting_gesture_one_description)
            }

            item {
                GestureHint(R.drawable.setting_gesture_one)
            }

            item {
                // The 16dp and 20dp top offsets put gaps before the second and third sections,
                // while the first heading sits directly under the title bar.
                GestureTitle(R.string.setting_gesture_two_description, 16.dp)
            }

            item {
                GestureHint(R.drawable.setting_gesture_two)
            }

            item {
                GestureTitle(R.string.setting_gesture_shortcuts_description, 20.dp)
            }

            item {
                GestureHint(R.drawable.setting_gesture_shortcuts)
            }
        }
    }
}

@Preview
@Composable
fun PreviewGestureSettingsScreen() {
    GestureSettingsScreen(GestureSources.oneFingerGestures, GestureSources.twoFingerGestures)
}


@Composable
fun GestureTitle(title: Int, top: Dp = 0.dp) {
    // Modifier order matters here. The top padding comes before `background`, so it stays
    // uncoloured. The 18dp vertical padding and the 18dp start padding fall inside the band. For
    // example, with `top` = 16dp you get a 16dp gap, then a band with 18dp above and below the
    // bold text.
    TextWithFontWeight(
        text = stringResource(title),
        color = SharedState.defaultState.current.titleText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = top)
            .background(SharedState.defaultState.current.itemBackground)
            .padding(vertical = 18.dp)
            .padding(start = 18.dp),
        fontWeight = FontWeight.Bold
    )

}

@Composable
fun GestureHint(drawableRes:Int, padding: Dp = 0.dp) {
    // The bottom padding sits outside the coloured band, and the 16dp horizontal padding insets
    // the image inside it. `FillWidth` scales the image to the remaining width, and its height
    // follows the aspect ratio.
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = null, // 装饰性图片
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = padding)
            .background(SharedState.defaultState.current.itemBackground)
            .padding(horizontal = 16.dp),
        contentScale = ContentScale.FillWidth
    )
}
