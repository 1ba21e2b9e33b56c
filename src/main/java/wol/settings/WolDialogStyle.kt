/*
 * Holds one shared composable body, an 18 dp image above a horizontally padded spaced-text tip,
 * which dialogs receive as their style content.
 */
package wol.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.text.TextWithSpacing
import cn.i4.remote.R

object WolDialogStyle {
    /**
     * Typed as a ColumnScope extension lambda, so it draws inside the dialog's Column, which
     * stacks the image over the text in that order.
     */
    val dialogStyle : @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.mipmap.setting_png_gesture_1),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        TextWithSpacing(
            modifier = Modifier.padding(horizontal = 18.dp),
            text = stringResource(id = R.string.setting_wol_switch_dialog_tips),
        )
    }
}
