/*
 * Draws a title bar whose controls follow selection mode: outside it, one icon at the end enters
 * the mode; inside it, a label at the start leaves it and a label at the end toggles select-all.
 * The caller owns all the state, and this code only reads the flags and reports taps through the
 * two callbacks.
 */
package transfer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import app.remote.modifier.clickWithDelay
import app.theme.LocalAppColors
import app.ui.state.TitleLayoutShelf
import app.ui.text.TextWithSpacing
import cn.i4.remote.R

/**
 * selectState picks which layout is shown, isAllSelect picks the end label's wording, and
 * isAllSelectEnable turns that label's clicks on or off.
 */
@Composable
fun selectTitleShelf(
    selectState: Boolean,
    isAllSelect: Boolean,
    isAllSelectEnable: Boolean,
    selectStateChange: (Boolean) -> Unit,
    allSelectChange: () -> Unit
) {
    TitleLayoutShelf(
        startLayout = {
            if (selectState) {
                // The click handler is wrapped in remember keyed on selectStateChange, so a new
                // lambda is built only when that callback changes.
                TextWithSpacing(
                    text = stringResource(R.string.public_quit),
                    color = LocalAppColors.current.actionText,
                    fontWeight = FontWeight(500),
                    modifier = Modifier
                        .padding(start = 18.dp)
                        .clickWithDelay(onClick = remember(selectStateChange) { { selectStateChange(false) } }, ripple = false)
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                )
            }
        },
        endLayout =  {
            if (selectState) {
                // When isAllSelect is true the label offers to cancel the selection, otherwise to
                // select all; either way the tap goes to allSelectChange, which decides the new
                // state.
                TextWithSpacing(
                    text = stringResource(
                        if (isAllSelect) R.string.transfer_select_cancel
                        else R.string.transfer_select
                    ),
                    // Dimmed while select-all is not available
                    color = LocalAppColors.current.actionText.copy(alpha = if (isAllSelectEnable) 1.0f else 0.5f),
                    fontWeight = FontWeight(500),
                    modifier = Modifier
                        .padding(end = 18.dp)
                        .clickWithDelay(onClick = allSelectChange, ripple = false, enabled = isAllSelectEnable)
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                )
            } else {
                // Tapping this icon calls selectStateChange(true), the opposite of the quit label,
                // and it does not pass the ripple = false argument that the labels use.
                Image(
                    painter = painterResource(R.drawable.transfer_svg_selected),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .size(34.dp)
                        .clickWithDelay(onClick = remember(selectStateChange) { { selectStateChange(true) } })
                        .padding(5.dp)
                )
            }
        }
    ) {}
}
