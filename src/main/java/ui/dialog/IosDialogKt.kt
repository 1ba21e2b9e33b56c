/*
 * Shows a bottom-anchored action sheet: a scrollable, rounded list of tappable text rows separated
 * by faint dividers, with a separate cancel button below. The sheet sits inside AnimatedDialog and
 * slides in and out from the bottom. Its width and maximum height depend on the screen
 * orientation. IosDialogWithStyleArray and createIosStyle are helpers that feed IosDialog with
 * IosStyle entries.
 */
package ui.dialog

import android.content.res.Configuration
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.i4.remote.component.dialog.IosStyle
import cn.i4.remote.R
import modifier.clickWithRipple
import shape.defaultShape
import theme.LocalAppColors

/**
 * ios风格的对话框样式
 * 若文本居中则使用预设的文本居中处理
 * @param styles 文本样式数组，可传入 文本颜色和 内边距
 */
@Composable
fun IosDialog(visible:Boolean,
              onDismissRequest:()->Unit,
              styles:List<IosStyle>,
              initialFirstVisibleItemIndex:Int = 0){
    // 获取屏幕信息
    val configuration = LocalConfiguration.current
    // Any orientation other than portrait, including undefined, gets the landscape sizing.
    val isVertical = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    // Fraction of the available width shared by the list and the cancel button.
    val maxWidth = if(isVertical == true) 0.85f else 0.5f

    // In portrait, a screen 800dp tall caps the list at 480dp. Longer content scrolls instead of
    // growing.
    val maxHeight =configuration.screenHeightDp * if(isVertical == true)0.6f else 0.7f

    // The slide lambdas return the full content height, so the sheet starts and ends entirely
    // below its resting place.
    AnimatedDialog(
        visible,
        onDismissRequest,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(1f).background(Color.Transparent).navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clipping before the background keeps row ripples inside the rounded shape. The list
            // opens scrolled to initialFirstVisibleItemIndex.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(maxWidth).heightIn(max = maxHeight.dp).clip(defaultShape())
                    .background(LocalAppColors.current.background, defaultShape()),
                state = rememberLazyListState(initialFirstVisibleItemIndex)
            ){
                items(styles.size){ index->
                    val style = styles[index]
                    // A null style color falls back to the theme text color.
                    Text(
                        text = style.text,
                        color = style.color?: LocalAppColors.current.textColor,
                        modifier = Modifier.fillMaxWidth().clickWithRipple(onClick = style.onClick).padding(style.paddingValues),
                        textAlign = TextAlign.Center
                    )

                    // A divider is added unless the first position of this style in the list is
                    // the last index. With three distinct styles, this gives two dividers.
                    if(styles.indexOf(style) !=styles.size - 1){
                        Divider(
                            color = LocalAppColors.current.divider.copy(alpha = 0.1f),
                            thickness = 0.8.dp
                        )
                    }
                }
            }

            // Cancel only calls onDismissRequest. Its 38dp bottom margin lifts it above the
            // navigation-bar padding.
            Text(
                text = stringResource(id = R.string.public_cancel),
                color = LocalAppColors.current.textColor,
                modifier = Modifier.fillMaxWidth(maxWidth).padding(top = 10.dp, bottom = 38.dp).clip(defaultShape())
                    .clickWithRipple(onClick = onDismissRequest)
                    .background(LocalAppColors.current.background, defaultShape())
                    .padding(vertical = 14.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * ios风格的对话框样式
 * 若文本居中则使用预设的文本居中处理
 * @param style 文本样式数组，可传入 文本颜色和 内边距
 */
@Composable
fun IosDialogWithStyleArray(visible:Boolean,
                            onDismissRequest:()->Unit,
                            vararg style:IosStyle){
    // The array is copied into a list, and the list starts at its first item.
    IosDialog(visible,onDismissRequest,style.toList())
}


/**
 * Every row built here gets 14dp vertical padding, the same inner padding as the cancel button.
 */
fun createIosStyle(
    text:String,
    color: Color?,
    onClick:()->Unit
):IosStyle{
    return IosStyle(
        text = text,
        paddingValues = PaddingValues(vertical = 14.dp),
        color = color,
        onClick = onClick
    )
}
