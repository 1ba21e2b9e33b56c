/*
 * Draws a 60 dp document-selection header from three children aligned inside one Box: a close icon
 * at the start edge, a centred title, and a text action at the end edge. The close icon pops the
 * app navigation back stack. The action's label depends on itemSelected, and tapping it calls
 * allSelectOrQuit. Colours come from the shared default state, read alongside the nav controller
 * at composition time.
 */
package app.docs.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.remote.modifier.ClickModifiers
import app.state.NavControllerProvider
import app.theme.SharedState
import app.ui.text.ButtonText
import app.ui.text.TextWithSpacing
import cn.i4.remote.R

/**
 * allSelectOrQuit defaults to a no-op, so a caller that omits it gets an action that changes its
 * label but does nothing on tap.
 */
@Composable
fun DrawSelectionBar(
    itemSelected: Boolean,
    allSelectOrQuit: () -> Unit = {}
) {
    // Captured at composition and used by the close icon's click lambda, so the tap pops whichever
    // back stack this controller holds.
    val navController = NavControllerProvider.appNavController.current
    val units=SharedState.defaultState.current

    Box(
        modifier = Modifier.background(units.backgroundColor).fillMaxWidth().height(60.dp),
        propagateMinConstraints = false,
    ) {

        Image(
            painter = painterResource(R.drawable.public_svg_close_stroke),
            contentDescription = null,
            modifier = ClickModifiers.clickWithRipple(
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                    .size(24.dp),
                onClick = {
                    navController.popBackStack()
                }
            )
        )

        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 7.dp)
                .padding(start = 12.dp, end = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 200 dp width bounds the title no matter how wide the bar is.
            TextWithSpacing(
                text = stringResource(R.string.transfer_select_doc),
                color = units.titleColor,
                modifier = Modifier.padding(end = 5.dp).width(200.dp),
                fontWeight = FontWeight.Medium,
            )
        }

        // The label follows itemSelected, but every tap goes to the same allSelectOrQuit callback,
        // so the caller must check its own state to decide between selecting all and cancelling.
        ButtonText(
            text = stringResource(
                if (itemSelected) {
                    // itemSelected true shows the cancel string; false falls through to the select
                    // string below.
                    R.string.transfer_select_cancel
                } else {
                    R.string.transfer_select
                }
            ),
            color = units.actionColor,
            modifier = ClickModifiers.clickWithRipple(
                Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
                onClick = { allSelectOrQuit() }
            ).padding(horizontal = 10.dp, vertical = 5.dp),
        )
    }
}
