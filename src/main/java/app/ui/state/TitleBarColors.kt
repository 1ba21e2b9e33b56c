package app.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [TitleBar] with the colour of its status bar part (color) and of its title bar part (contentColor). */
@Composable
fun TitleBar(color: Color, contentColor: Color = color) =
    TitleBar(statusBarsColor = color, titleBarsColor = contentColor)

/** [TitleBar] with the colour of its status bar part and of the bar under it (navigationBarColor). */
@Composable
fun TitleBar(statusBarColor: Color, navigationBarColor: Color?) =
    TitleBar(statusBarsColor = statusBarColor, titleBarsColor = navigationBarColor ?: statusBarColor)
