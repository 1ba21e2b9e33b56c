/*
 * Image composables for a back arrow and an on/off switch, neither with a content description.
 */
package app.lazylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithRippleDefaults
import cn.i4.remote.R

@Composable
fun backIcon(modifier: Modifier = Modifier) = Image(
    painter = painterResource(R.drawable.public_svg_back_right),
    contentDescription = null,
    modifier = modifier,
)

/**
 * The switch only reports taps through switchClick and draws whatever state it is given, at a
 * fixed 48 by 29dp.
 */
@Composable
fun switchToggle(state: Boolean, modifier: Modifier, switchClick: () -> Unit) = Image(
    painter = painterResource(
        id = if (state) R.drawable.public_svg_switch_on
        else R.drawable.public_svg_switch_off
    ),
    contentDescription = null,
    modifier = modifier.size(48.dp, 29.dp).clickWithRippleDefaults(switchClick)
)
