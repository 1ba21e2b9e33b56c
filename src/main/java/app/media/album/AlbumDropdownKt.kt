/*
 * Draws the album picker chrome: a bottom sheet that slides with a visibility flag, and a 60dp top
 * bar. The bar's close icon navigates up, taps on its title go to updateDropdown so the caller can
 * flip dropdownState, and a select-all label shows only once an album is chosen. These composables
 * hold no state of their own; they read what the caller passes and forward taps.
 */
package app.media.album

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.navigation.LocalNavController
import app.theme.LocalAppColors
import app.widget.AppText
import app.ui.text.TextWithMaxLines
import app.widget.singleClickable

import cn.i4.remote.R
import cn.i4.transfer.model.MediaAlbum

@Composable
fun AlbumSelectSheet(
    isShow: Boolean,
    numberSheet: Int,
    onSelected: () -> Unit = {},
) {
    // Both offsets equal the sheet's full height, so it enters from just below its resting place
    // and leaves the same way.
    AnimatedVisibility(
        visible = isShow,
        enter = slideInVertically(initialOffsetY = IntCastLambda),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        UploadSheetContent(numberSheet, onSelected)(this)
    }
}

@Composable
fun AlbumDropdownMenu(
    dropdownState: Boolean,
    selectAlbum: MediaAlbum?,
    allSelectOrQuit: () -> Unit = EmptyUnitAction,
    updateDropdown: () -> Unit = EmptyDismissAction,
) {
    // Read here in composable scope because the close icon's click lambda cannot read a
    // CompositionLocal itself.
    val navController = LocalNavController.current
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.topBarBackground)
            .fillMaxWidth()
            .height(60.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.public_svg_close_stroke),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp)
                .size(24.dp)
                .singleClickable(onClick = { navController.navigateUp() }, showRipple = false)
        )
        // 标题栏
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .singleClickable(onClick = updateDropdown)
                .padding(vertical = 7.dp)
                .padding(start = 12.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no album chosen the fallback label shows; the fixed 200dp width and single line
            // keep long names from shifting the arrow.
            TextWithMaxLines(
                text = selectAlbum?.name ?: stringResource(R.string.transfer_all_file),
                maxLines = 1,
                fontWeight = FontWeight.Medium,
                color = LocalAppColors.current.titleColor,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .width(200.dp),
            )
            // The arrow turns 180 degrees while dropdownState is true, so it points the other way
            // when the list is open.
            Image(
                painter = painterResource(R.drawable.public_svg_bottom_small),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (dropdownState) 180.0f else 0.0f)
            )
        }
        // 全选按钮
        if (selectAlbum != null) {
            // Reads cancel while allSelected is true, select otherwise; allSelectOrQuit must
            // change allSelected for it to switch. Padding after singleClickable lies inside the
            // touch area, the end padding before it outside.
            AppText(
                text = stringResource(
                    if (selectAlbum.allSelected.value) R.string.transfer_select_cancel
                    else R.string.transfer_select
                ),
                color = LocalAppColors.current.actionColor,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp)
                    .singleClickable(onClick = allSelectOrQuit, showRipple = false)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            )
        }
    }
}
