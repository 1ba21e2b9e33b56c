/*
 * Renders an account-deletion notice with Jetpack Compose: a centered icon and the caller's title,
 * then a full-width panel with a heading and six icon-and-text rows. AccountDestroyScreen builds
 * the layout and hands each row to NoticeItem, which pairs a drawable resource with a string
 * resource. Colors are read from LocalAppColors.current wherever they are used.
 */
package app.settings.accountdestroy

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import app.theme.LocalAppColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.remote.R

/**
 * The title is a string resource id, resolved with stringResource at composition, so it must name
 * an existing string.
 */
@Composable
internal fun AccountDestroyScreen(
    @StringRes title: Int,
) {
    // Centering affects the icon and title, while the inner panel fills the width, so centering
    // does not move it.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        //标题
        Image(
            painter = painterResource(id = R.drawable.setting_svg_account_destroy),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 28.dp)
                .size(60.dp)
        )
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(top = 10.dp, bottom = 28.dp),
            color = LocalAppColors.current.titleText
        )
        // Padding comes before background, so the 6dp bottom gap stays outside the colored panel.
        Column(
            modifier = Modifier
                .padding(bottom = 6.dp)
                .fillMaxWidth()
                .background(LocalAppColors.current.itemBackground)
        ) {
            val noticeText = stringResource(id = R.string.setting_account_destroy_notice)
            //提示信息
            Text(
                text = noticeText,
                modifier = Modifier.padding(start = 29.dp, top = 28.dp, bottom = 22.dp)
            )
            // The six rows appear in fixed order, each pairing a mipmap image with the string of
            // the same number.
            NoticeItem(
                startRes = R.mipmap.setting_png_account_destroy_notice1,
                end = R.string.setting_account_destroy_notice1
            )
            NoticeItem(
                startRes = R.mipmap.setting_png_account_destroy_notice2,
                end = R.string.setting_account_destroy_notice2
            )
            NoticeItem(
                startRes = R.mipmap.setting_png_account_destroy_notice3,
                end = R.string.setting_account_destroy_notice3
            )
            NoticeItem(
                startRes = R.mipmap.setting_png_account_destroy_notice4,
                end = R.string.setting_account_destroy_notice4
            )
            NoticeItem(
                startRes = R.mipmap.setting_png_account_destroy_notice5,
                end = R.string.setting_account_destroy_notice5
            )
            NoticeItem(
                startRes = R.mipmap.setting_png_account_destroy_notice6,
                end = R.string.setting_account_destroy_notice6
            )
        }
    }
}

@Composable
fun NoticeItem(
    @DrawableRes startRes: Int,
    @StringRes end: Int
) {
    // The 24dp bottom padding spaces the rows apart, and the 40dp end inset keeps the text off the
    // right edge.
    Row(modifier = Modifier.padding(start = 28.dp, end = 40.dp, bottom = 24.dp)) {
        // Row aligns children to the top by default, so the 3dp top padding moves the 22dp icon
        // down relative to the text.
        Image(
            painter = painterResource(id = startRes),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 3.dp)
                .size(22.dp)
        )
        // The text takes the theme text color at 70% alpha, and wraps within the width left after
        // the icon.
        Text(
            text = stringResource(id = end),
            modifier = Modifier.padding(start = 14.dp),
            color = LocalAppColors.current.textColor.copy(alpha = 0.7f)
        )
    }
}
