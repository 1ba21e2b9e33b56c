/*
 * Draws the command screen header: a title naming the device, and a close icon pinned to the
 * top-right corner that calls closeCmdScreen when tapped.
 */
package app.cmd.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.remote.R
import app.color.ColorPalette
import modifier.clickWithRipple
import app.ui.text.Text

@Composable
fun renderDeviceScreen(
    deviceInfo: DeviceInfo? = null,
    closeCmdScreen: () -> Unit = NoopAction,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The title is the command label plus a bracketed name, the remark when non-empty and
        // otherwise deviceName; remark "" with deviceName "Pad" gives "label(Pad)", and a null
        // deviceInfo gives "label()".
        Text(
            color = ColorPalette.Charcoal2E323D,
            text = "${stringResource(id = R.string.control_cmd)}(${
                (deviceInfo?.remark ?: "").ifEmpty { deviceInfo?.deviceName ?: "" }
            })",
            modifier = Modifier.padding(start = 28.dp, top = 48.dp, bottom = 24.dp),
        )
        // Modifier order matters here: the first padding sits outside the 36dp tap target, and the
        // last 5dp padding shrinks the drawn icon to 26dp without shrinking the clickable area.
        Image(
            painter = painterResource(R.drawable.public_svg_delete),
            contentDescription = null,
            modifier = Modifier
                .offset()
                .align(Alignment.TopEnd)
                .padding(top = 5.dp, end = 14.dp)
                .size(36.dp)
                .clickWithRipple(closeCmdScreen, showRipple = false)
                .padding(5.dp),
        )
    }
}
