/*
 * Builds a composable lambda from an animation name and a text, and composes nothing until a
 * caller invokes that lambda. When the lambda runs, a Column sized to its content centers the
 * animation and the text horizontally. The background and text colors are read from
 * SharedState.defaultState.current only at that moment.
 */
package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import config.dialogShape
import app.theme.SharedState
import animation.compose.LottieAnimation
import ui.text.TextWithSpacing

// Dialog body: the named Lottie animation above a centered text, on a half-transparent background.
fun LottieAnimationContent(
    lottieName: String,
    content: String,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(
            SharedState.defaultState.current.backgroundColor.copy(alpha = 0.5f),
            dialogShape(),
        ).wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The animation gets 52dp side and 28dp top padding and is 55dp square.
        LottieAnimation(
            lottieName,
            modifier = Modifier.padding(start = 52.dp, top = 28.dp, end = 52.dp).size(55.dp),
        )
        // The two chained paddings add up: 8dp plus 14dp gives 22dp above the text, and 8dp plus
        // 28dp gives 36dp below it, with no side padding on the text.
        TextWithSpacing(
            text = content,
            color = SharedState.defaultState.current.textColor,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .padding(top = 14.dp, bottom = 28.dp),
            textAlign = TextAlign.Center,
        )
    }
}
