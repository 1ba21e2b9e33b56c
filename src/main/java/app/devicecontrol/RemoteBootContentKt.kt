/*
 * Draws a full-screen, centred column with an online image, a title, a hint, a pill-shaped remote
 * boot button and an underlined how-to link. Both callbacks default to empty objects, so the
 * screen can be shown without wiring them. All colours come from SharedState.defaultState.current.
 */
package app.devicecontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithDelay
import app.ui.modifier.buttonStyle
import app.theme.SharedState
import app.ui.text.HintText
import app.ui.text.AppText
import cn.i4.remote.R

@Composable
fun RemoteBootContent(
    clickRemoteBoot: () -> Unit = NoOpClickAction,
    clickHowRemoteBoot: () -> Unit = NoOpHowClickAction,
) {
    // The background uses getUnit5, which is also the button's text colour further down.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SharedState.defaultState.current.getUnit5()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null contentDescription leaves the image out for accessibility services. Because
        // Arrangement.Center centres the whole group, including this 100dp top padding, the
        // visible content sits about 50dp lower than it would without the padding.
        Image(
            painter = painterResource(R.mipmap.control_png_online),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 100.dp)
                .size(width = 192.dp, height = 144.dp)
        )
        AppText(
            modifier = Modifier.padding(top = 20.dp),
            text = stringResource(id = R.string.control_device_online),
            color = SharedState.defaultState.current.getUnit2(),
            fontWeight = FontWeight.Medium
        )
        HintText(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(id = R.string.control_device_online_hint),
            color = SharedState.defaultState.current.getUnit3()
        )
        //远程启动
        AppText(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(top = 70.dp)
                .buttonStyle()
                .clip(CircleShape)
                .clickWithDelay(onClick = clickRemoteBoot)
                .padding(vertical = 12.dp),
            text = stringResource(id = R.string.control_device_click_remote_boot),
            color = SharedState.defaultState.current.getUnit5(),
            textAlign = TextAlign.Center
        )

        // The 30dp padding is applied before the click, so the gap above the link does not respond
        // to taps.
        HintText(
            modifier = Modifier
                .padding(top = 30.dp)
                .clickWithDelay(onClick = clickHowRemoteBoot),
            text = stringResource(id = R.string.control_device_how_set_remote_startup),
            textDecoration = TextDecoration.Underline
        )
    }
}
