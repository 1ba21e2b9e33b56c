/*
 * Draws a tab bar whose white indicator slides between two 140dp slots behind the transfer-kind
 * labels. The indicator's x offset is remembered state keyed by key, so only a new key resets it
 * to the slot that matches pageOption. Tapping an unselected label animates the offset in a
 * coroutine and, without waiting for the animation, reports the new kind through switchPageOption.
 * The caller must pass the new pageOption back for the bold label to move.
 */
package transfer.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.device.DisplayUtils
import app.remote.modifier.clickWithRipple
import app.shape.AppShapes
import app.theme.LocalAppColors
import app.transfer2.TransferKind
import app.transfer2.TransferTypeLists
import app.ui.text.AppText
import kotlinx.coroutines.launch

@SuppressLint("UnrememberedMutableState", "CoroutineCreationDuringComposition")
@Composable
fun SwitchPage(
    key: Any,//变化时重置指示器位置
    modifier: Modifier,
    pageOption: TransferKind,
    switchPageOption: (TransferKind) -> Unit
) {
    Box(
        modifier.padding(top = 18.dp).fillMaxWidth().height(46.dp)
            .background(ColorPalette.GrayF3F5F9, AppShapes.tabBarShape())
    ) {
        // Starts at 0 for Upload, otherwise at dpToPx(140), one label's width; a later pageOption
        // change alone does not recompute it.
        var animOffset by remember(key) {
            mutableStateOf(if (pageOption == TransferKind.Upload) 0f else DisplayUtils.dpToPx(140))
        }
        val coroutineScope = rememberCoroutineScope()
        // The indicator is an empty elevated surface sized like one label and shifted right by
        // animOffset; it is drawn before the Row so the labels sit on top.
        Surface(
            Modifier.align(Alignment.CenterStart).padding(2.dp).height(42.dp).width(140.dp)
                .offset { IntOffset(animOffset.toInt(), 0) },
            shape = AppShapes.tabIndicatorShape(),
            color = LocalAppColors.current.white,
            elevation = 2.dp
        ) {

        }
        Row(
            Modifier.align(Alignment.Center).padding(2.dp)
        ) {
            // Each entry becomes a tappable column with a fixed 140dp label.
            TransferTypeLists.transferTypes.forEach { res ->
                Column(
                    Modifier.height(42.dp).clickWithRipple {
                        // A tap on the already selected kind does nothing.
                        if (res.kind != pageOption) { //切换选中项页面
                            // Any kind other than Upload maps to Download.
                            val target = if (res.kind == TransferKind.Upload) TransferKind.Upload else TransferKind.Download
                            coroutineScope.launch {
                                // Animates from the current offset to the slot opposite the
                                // current pageOption, not to the tapped entry's own slot, writing
                                // each frame into animOffset.
                                Animatable(animOffset).animateTo(
                                    if (pageOption == TransferKind.Upload) DisplayUtils.dpToPx(140) else 0f
                                ) {
                                    animOffset = value
                                }
                            }
                            // Runs at once, while the launched animation is still in progress.
                            switchPageOption.invoke(target)
                        }
                    },
                    verticalArrangement = Arrangement.Center
                ) {
                    // Boldness follows pageOption, the caller's state, not the indicator's
                    // position.
                    val selected = res.kind == pageOption
                    AppText(
                        stringResource(res.titleRes),
                        modifier = Modifier.width(140.dp),
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
