/*
 * Draws the empty state for quick commands: an illustration, a message in the theme's unit3 color
 * and a centered add button that calls addQuickCmd. Colors are read from SharedState.current, so
 * they follow whichever theme is in effect.
 */
package app.ui.quickcmd

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.modifier.debounceClickable
import style.buttonBackground
import app.theme.SharedState
import cn.i4.remote.R

@Composable
fun quickCmdScreen(addQuickCmd: () -> Unit) {
    Column(Modifier.padding(horizontal = 0.dp, vertical = 0.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A fixed 192 by 144 dp illustration placed 60dp below the top, marked decorative by its
        // null content description.
        Image(
            painter = painterResource(R.mipmap.control_png_quick_cmd_empty),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 60.dp)
                .size(width = 192.dp, height = 144.dp)
        )
        Text(
            text = stringResource(R.string.control_cmd_quick_empty),
            color = SharedState.current.unit3,
            modifier = Modifier.padding(top = 10.dp)
        )
        // fillMaxWidth followed by 106dp of horizontal padding makes the button the available
        // width minus 212dp. The vertical padding after debounceClickable lies inside the tappable
        // area.
        Text(
            text = stringResource(R.string.control_cmd_quick_add),
            color = SharedState.current.onPrimary,
            modifier = Modifier
                .padding(top = 88.dp)
                .fillMaxWidth()
                .padding(horizontal = 106.dp)
                .buttonBackground()
                .clip(CircleShape)
                .debounceClickable(addQuickCmd)
                .padding(vertical = 12.dp),
            textAlign = TextAlign.Center
        )
    }
}
