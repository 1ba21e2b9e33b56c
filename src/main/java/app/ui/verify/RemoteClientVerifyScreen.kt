/*
 * Composable banner that prompts for a client update unless remoteVersion.available() is true.
 * disabled() picks a red or a blue look for the background tint, warning icon, message and update
 * button, and the blue button takes its fill from the theme primary color. Tapping the button
 * calls updateClick through debounceClickable.
 */
package app.ui.verify

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.remote.modifier.debounceClickable
import androidx.compose.foundation.shape.CircleShape
import app.shape.cardShape
import app.theme.LocalAppColors
import app.ui.text.Text
import cn.i4.frame.data.model.RemoteClientVerify
import cn.i4.remote.R

/**
 * 远程客户端版本校验
 * @param remoteVersion 服务端客户端版本配置
 * @param updateClick 点击更新
 */
@Composable
fun ClientVerifyCard(
    modifier: Modifier = Modifier,
    remoteVersion: RemoteClientVerify,
    updateClick: () -> Unit,
) {
    // Returning before emitting anything adds no layout, so the caller's modifier takes up no
    // space in this case.
    if (remoteVersion.available()) {
        return
    }
    val disabled = remoteVersion.disabled();
    val contentColor = if (disabled) ColorPalette.PinkF9DFDF else ColorPalette.BlueCDE6FF
    // Modifier order matters here. The 18dp horizontal padding comes before the background, so the
    // tinted card is inset from both edges. The 8dp vertical padding comes after it, so it falls
    // inside the tint.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(contentColor.copy(alpha = 0.6f), cardShape())
            .padding(vertical = 8.dp)
    ) {
        // The icon is decorative, so it has a null contentDescription.
        Image(
            painter = painterResource(
                if (disabled) R.drawable.public_svg_warning_red
                else R.drawable.public_svg_warning_blue
            ),
            contentDescription = null,
            modifier = Modifier.size(17.dp),
        )
        // With SpaceBetween, the icon sits at the start, the button at the end, and this 70%-alpha
        // message in the middle.
        Text(
            text = stringResource(
                if (disabled) R.string.home_remote_client_verify_1
                else R.string.home_remote_client_verify_2
            ),
            color = LocalAppColors.current.textColor.copy(alpha = 0.7f),
        )
        // The fill takes the pill shape itself; the clip keeps the click ripple inside it.
        Text(
            text = stringResource(R.string.public_to_update),
            color = Color.White,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .background(if (disabled) ColorPalette.RedFF2628 else LocalAppColors.current.primary, CircleShape)
                .clip(CircleShape)
                .debounceClickable(
                    updateClick,
                    rippleColor = if (disabled) ColorPalette.RedD92022 else ColorPalette.Blue2C68D1,
                )
                .padding(horizontal = 10.dp, vertical = 4.dp),
        )
    }
}
