/*
 * Two stateless Compose bars: a bottom bar holding a right-aligned button whose label shows how
 * many entries are in the passed list, and a title bar with a close icon and a centred, tappable
 * title pill. The caller owns the list, the expanded flag and the title, and receives taps through
 * the callbacks. The close icon pops the back stack of the controller read from
 * LocalNavController, so the title bar must be composed where that local is provided.
 */
package app.album.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.i4.remote.R
import extension.clickWithDelay
import navigation.LocalNavController
import style.buttonBackground
import theme.LocalAppColors
import widget.AppText

/**
 * 页面底部tabbar
 * **/
@Composable
fun AlbumBottomBar( numberSheet: List<String>, onSelected:()->Unit = {}){
    Box(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .background(LocalAppColors.current.background)
    ) {
        // Only the list size is used: with an empty list the label is just the public_enter
        // string, and with three entries it becomes that string followed by "(3)".
        val text = if (numberSheet.size == 0)stringResource(R.string.public_enter)
        else "${stringResource(R.string.public_enter)}(${numberSheet.size})"
        // The text is drawn in the bar's own background colour, so it stays readable only because
        // buttonBackground is painted behind it; the padding after buttonBackground sets the
        // button's inner spacing, while the 18dp end padding before the click sits outside the
        // tappable area.
        AppText(
            text = text,
            color = LocalAppColors.current.background,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 18.dp)
                .clickWithDelay(onClick = onSelected)
                .buttonBackground()
                .padding(horizontal = 18.dp, vertical = 8.dp)
        )
    }
}

/**
 * 顶部标题栏
 * **/
@Composable
fun AlbumTitleBar( expanded: Boolean, title: String?, onClick: ()->Unit = {}){
    // Read during composition so the close icon's click lambda can pop the back stack later.
    val navController = LocalNavController.current
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.background, RectangleShape)
            .fillMaxWidth()
            .height(60.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.public_svg_close_stroke),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .size(24.dp)
                .clickWithDelay({ navController.popBackStack() }, false)
        )
        // The click modifier comes before the background and paddings, so the whole pill,
        // including its padding, responds to taps.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .clickWithDelay(onClick = onClick)
                .background(LocalAppColors.current.pageBackground, CircleShape)
                .padding(vertical = 7.dp)
                .padding(start = 12.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null title falls back to the public_all_photo string resource.
            val titleStr = title ?: stringResource(R.string.public_all_photo)
            // widthIn caps the title at 200dp, so a long title cannot widen the pill beyond that.
            AppText(
                text = titleStr,
                fontWeight = FontWeight.Medium,
                color = LocalAppColors.current.text,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .widthIn(max = 200.dp)
            )
            // The arrow is turned 180 degrees while expanded is true and is left unrotated
            // otherwise.
            Image(
                painter = painterResource(R.drawable.public_svg_bottom_small),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (expanded) 180f else 0f)
            )
        }
    }
}
