/*
 * Builds a horizontal action bar with two fixed-width text buttons split by a thin divider, a
 * flexible spacer, and an icon at the right end. Each of the three click handlers first hides the
 * soft keyboard through WindowUtils.toggleKeyboard; the two buttons then run the callback passed
 * in by the caller. Colors come from SharedState's current default state, plus one fixed palette
 * gray for the divider.
 */
package app.cmd.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.device2.WindowUtils
import app.theme.SharedState
import app.ui.text.TextWithSpacing

/**
 * historyDialog defaults to an empty lambda, so if it is left out, tapping the history button only
 * hides the keyboard.
 */
@Composable
fun CommandActions(modifier: Modifier = Modifier,
                   quickCmdDialog :()->Unit,
                   historyDialog :()->Unit = {}){
    // The context is read once during composition and captured by all three click handlers,
    // because toggleKeyboard needs it.
    val context = LocalContext.current
    Row(
        modifier =  modifier
            .fillMaxWidth()
            .background(SharedState.defaultState.current.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Adds 5 dp of leading space before the first button.
        Box(Modifier.width(5.dp))
        /*Open the quick Cmd Dialog */
        LabelButton(
            text =  stringResource(cn.i4.remote.R.string.control_cmd_quick),
            onClick = {
                WindowUtils.toggleKeyboard(context, false)
                quickCmdDialog.invoke()
            }
        )
        VerticalGap()
        /*Open the history Command*/
        LabelButton(
            text =  stringResource(cn.i4.remote.R.string.control_cmd_history),
            onClick =  {
                WindowUtils.toggleKeyboard(context, false)
                historyDialog.invoke()
            }
        )
        /* fills the remaining width */
        Box(Modifier.weight(1f))
        /* collapses the keyboard */
        Image(
            painter = painterResource(cn.i4.remote.R.drawable.public_svg_expand_bottom),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 9.dp)
                .size(28.dp)
                .clickable {
                    // Padding order matters here: the 9 dp end padding is outside the clickable
                    // area, so the tap target is 28 dp, and the inner 5 dp padding draws the icon
                    // in 18 dp.
                    WindowUtils.toggleKeyboard(context, false)
                }
                .padding(5.dp)
        )
    }
}
/**
 * The divider is 1 dp wide and 20 dp tall with 2 dp on each side, so it takes 5 dp of row width.
 */
@Composable
fun VerticalGap(){
    Box(
        Modifier
            .padding(horizontal = 2.dp)
            .width(1.dp)
            .height(20.dp)
            .background(ColorPalette.GrayDBDFE7)
    )
}

/**
 * The vertical padding of 13 dp is applied after clickable, so the padded area also counts as part
 * of the 96 dp wide tap target.
 */
@Composable
fun LabelButton(text :String, onClick :()->Unit){
    TextWithSpacing(
        text = text,
        modifier = Modifier
            .width(96.dp)
            .clickable(onClick = onClick)
            .padding(vertical = 13.dp),
        color = SharedState.defaultState.current.unit2,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
