/*
 * Both values read the palette in LocalAppColors at composition time, so the page and its top bar
 * follow whichever palette is provided.
 */
package app.devices.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.LocalAppColors

/** The page background of the home tabs, from the current light or dark palette. */
val LightAndDarkBackgroundColor: Color
    /**
     * A composable getter, since reading a CompositionLocal needs the composition.
     */
    @Composable get() = LocalAppColors.current.pageBackground

/** The home tab's top bar: [content] on the bar colour, with a shadow of [elevation] once the list scrolls. */
@Composable
fun DefaultHomeTopBar(elevation: Dp, content: @Composable () -> Unit) {
    // Spans the parent's full width whatever the content's width.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = LocalAppColors.current.topBarBackground,
        shadowElevation = elevation,
        content = content
    )
}
