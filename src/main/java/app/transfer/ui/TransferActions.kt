/*
 * Draws a two-button bottom bar, download then delete, pinned to the bottom of a full-size box
 * above the navigation bar. The string resource ids in labels pick both the icon, by index, and
 * the callback, by value. When isUnselected is true, both buttons are disabled through
 * clickWithDelay and drawn at half opacity.
 */
package app.transfer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithDelay
import modifiers.interceptClick
import app.theme.LocalAppColors
import app.ui.text.TextWithAlign
import cn.i4.remote.R

/**
 * 文件操作底栏
 * @param isUnselected 是否未选中，未选中时按钮不可点击并半透明
 * @param onDownloadClick  点击下载
 * @param onDeleteClick 刪除
 */
@Composable
fun TransferActions(
    isUnselected: Boolean,
    onDownloadClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {

    // This order sets the button order from start to end, and index i here must match index i in
    // icons.
    val labels = arrayOf(R.string.transfer_down, R.string.public_delete)
    val icons = arrayOf(
        R.drawable.transfer_svg_download,
        R.drawable.transfer_svg_delete
    )

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Because navigationBarsPadding comes before height and background, the 70dp colored bar
        // sits above the inset, and the inset area is left unpainted.
        Row(
            modifier = Modifier
                .navigationBarsPadding()
                .interceptClick()
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(70.dp)
                .background(LocalAppColors.current.background),
            verticalAlignment = Alignment.CenterVertically
        ) {
            labels.forEachIndexed { index, item ->
                val onClick = when (item) {
                    // Any label other than transfer_down falls through to onDeleteClick; for
                    // example, public_delete at index 1.
                    R.string.transfer_down ->
                        onDownloadClick

                    else -> onDeleteClick
                }
                // weight(1f) on each column splits the row width evenly, half for each of the two
                // buttons, and alpha dims the content while nothing is selected.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickWithDelay(
                            enabled = !isUnselected,
                            onClick = onClick
                        )
                        .weight(1f)
                        .alpha(if (isUnselected) 0.5f else 1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With contentDescription set to null, the icon has no accessibility label;
                    // the text below names the action.
                    Image(
                        painter = painterResource(icons[index]),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .size(28.dp)
                    )
                    TextWithAlign(
                        text = stringResource(item),
                        modifier = Modifier.padding(top = 6.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
