/*
 * Builds the app's slot dialog. CustomDialog handles dismissal, and a fixed-width themed surface
 * holds a column of title, content and a button row. Each visible button is wrapped by
 * DialogButton, which gives it a weighted share of the row and its click handler, so the button
 * slots only supply the label.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.dialog.CustomDialog
import ui.dialog.DialogSurface
import ui.shape.DialogShape
import ui.theme.LocalAppColors

/**
 * A dialog of slots: an optional title above the content, and a row of up to three buttons
 * (start, center, end) of equal width under it; showButtonStart / showButtonCenter / showButtonEnd
 * leave a button out. The start button dismisses by default.
 */
@Composable
fun customDialog(
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    showButtonStart: Boolean = true,
    showButtonCenter: Boolean = true,
    showButtonEnd: Boolean = true,
    onButtonStartClick: () -> Unit = onDismissRequest,
    onButtonCenterClick: () -> Unit = {},
    onButtonEndClick: () -> Unit = {},
    title: (@Composable () -> Unit)? = null,
    buttonStart: @Composable RowScope.() -> Unit = {},
    buttonCenter: @Composable RowScope.() -> Unit = {},
    buttonEnd: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The three dismissal arguments pass straight to CustomDialog; onDismissRequest is also the
    // start button's default click.
    CustomDialog(onDismissRequest, dismissOnBackPress, dismissOnClickOutside) {
        // The background is painted in DialogShape and the width is held at 340 dp, so only the
        // height follows the content.
        DialogSurface(
            modifier = Modifier
                .background(LocalAppColors.current.background, DialogShape)
                .wrapContentSize()
                .width(340.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // With no title, no top padding is added, so the content starts at the surface's
                // top edge.
                if (title != null) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                        contentAlignment = Alignment.Center
                    ) { title() }
                }
                // Content runs in the Column's scope, so it can use column modifiers such as
                // weight or align.
                content()
                // Hidden buttons are left out of the row, so the shown ones split it: with only
                // start and end visible, each takes half the width.
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Buttons always keep start, center, end order, whichever of them are shown.
                    if (showButtonStart) DialogButton(onButtonStartClick, buttonStart)
                    if (showButtonCenter) DialogButton(onButtonCenterClick, buttonCenter)
                    if (showButtonEnd) DialogButton(onButtonEndClick, buttonEnd)
                }
            }
        }
    }
}

/** One button of the row: an equal share of the width, its content centred. */
@Composable
private fun RowScope.DialogButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // weight(1f) gives every button the same share, and clickable comes before padding, so the 16
    // dp band above and below the label is also touchable.
    Row(
        modifier = Modifier
            .weight(1f)
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
