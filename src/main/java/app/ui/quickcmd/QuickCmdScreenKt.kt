/*
 * Builds two stateless composables for a quick-command panel: a full-width quit row under a
 * divider, and a header bar that switches between a title and modify/delete actions. The caller
 * owns all state and passes isEdit and editVisible in. The caller also owns the click callbacks,
 * so edit mode only changes when the caller flips isEdit in response to editStateChange.
 */
package app.ui.quickcmd

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithRipple
import app.theme.LocalAppColors
import app.ui.text.TextWithFontWeight
import app.ui.text.LabelText
import app.ui.text.Text

@Composable
fun QuitBar(closeQuick: () -> Unit) {
    val barModifier = Modifier.height(1.dp).fillMaxWidth()
    Divider(modifier = barModifier, color = LocalAppColors.current.dividerColor)
    // The click modifier comes before the 18dp vertical padding, so the padded area is part of the
    // touch target.
    Text(
        text = stringResource(id = cn.i4.remote.R.string.public_quit),
        color = LocalAppColors.current.labelColor,
        modifier = Modifier
            .fillMaxWidth()
            .clickWithRipple(clickFun =closeQuick)
            .padding(vertical = 18.dp),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun EditBar(
    isEdit:Boolean,
    editVisible: Boolean,
    editStateChange:()->Unit = {}, /*是否编辑状态改变*/
    removeQuickCmd:()->Unit = {}, /*删除快捷指令*/
    modifyQuickCmd: ()->Unit = {},/*编辑快捷指令*/
) {
    val barModifier = Modifier.fillMaxWidth()
    // A Box is used so the edit toggle can be pinned to TopEnd over whichever left-hand content is
    // shown.
    Box(modifier = barModifier) {
        if (isEdit){
            Row(
                modifier = Modifier.padding(top = 26.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 26dp start padding comes before the click and lies outside the touch area.
                // The trailing 10dp comes after the click and enlarges the hit area.
                TextWithFontWeight(text =stringResource(id = cn.i4.remote.R.string.control_modify),
                    color = LocalAppColors.current.accentColor,
                    modifier = Modifier
                        .padding(start = 26.dp)
                        .clickWithRipple(clickFun = modifyQuickCmd, showRipple = false)
                        .padding(10.dp),
                    fontWeight = FontWeight.Medium,
                )
                // A decorative separator between the two actions, so contentDescription is null
                // and accessibility services skip it.
                Image(
                    painter = painterResource(id = cn.i4.remote.R.drawable.control_svg_dividing),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Text(text =stringResource(id =  cn.i4.remote.R.string.public_delete),
                    color = LocalAppColors.current.actionColor,
                    modifier = Modifier
                        .clickWithRipple(clickFun = removeQuickCmd, showRipple = false)
                        .padding(10.dp),
                )
            }
        } else {
            // The 36dp offsets match the edit-mode text position: 26dp Row or start padding plus
            // 10dp inner padding.
            LabelText(text =stringResource(id =  cn.i4.remote.R.string.control_cmd_quick),
                color = LocalAppColors.current.labelColor,
                modifier = Modifier.padding(start = 36.dp, top = 36.dp),
            )
        }
        // When editVisible is false, no toggle is drawn, but isEdit still decides the left-hand
        // content.
        if (editVisible) {
            // One callback serves both directions. Only the label changes, reading as exit-edit
            // while isEdit is true.
            Text(text =stringResource(id = if (isEdit) cn.i4.remote.R.string.control_cmd_edit_quit else cn.i4.remote.R.string.control_cmd_edit),
                color = LocalAppColors.current.actionColor,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 26.dp, end = 26.dp)
                    .clickWithRipple(clickFun = editStateChange, showRipple = false)
                    .padding(10.dp),
            )
        }
    }
}
