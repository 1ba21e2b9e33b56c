/*
 * Draws the login header: a title bar in the card colour, an avatar and the masked phone number
 * under it. LoginInfoCard builds the clipped avatar modifier and passes both records to
 * LoginAvatar, which chooses what ImageLoader loads.
 */
package app.device.ui

import androidx.compose.runtime.Composable
import app.config.ConfigValues
import app.lazylist.ImageLoader
import app.ui.state.TitleBar
import app.ui.text.TextWithFontSize
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo
import cn.i4.remote.R
import colors.AlphaKt
import compose.clip
import compose.padding
import graphics.Icons
import layout.height
import app.theme.SharedState
import ui.Modifier
import units.sp

@Composable
internal fun LoginInfoCard(
    loginInfo: LoginInfoTable?,
    userInfo: UserInfo?
) {

    val transparent = AlphaKt.cardColor

    TitleBar(
        color = transparent,
        contentColor = transparent
    )

    val avatarModifier = Modifier
        .padding(top = 82f)
        .height(96f)
        .clip(ConfigValues.lazyConfig50.value)

    LoginAvatar(
        avatarModifier,
        loginInfo,
        userInfo
    )

    // An 11-character phone number is shown with characters 4 to 7 masked.
    var name: String? = loginInfo?.phone

    // Indices are zero-based, so "13812345678" becomes "138****5678"; null or any other length is
    // shown as is, and null shows as empty text.
    if (name != null && name.length == 11) {
        var newName = ""
        name.forEachIndexed { index, c ->
            newName += if (index in 3..6) {
                "*"
            } else {
                c
            }
        }
        name = newName
    }

    val contentModifier = Modifier
        .padding(top = 18f)

    TextWithFontSize(
        name ?: "",
        contentModifier,
        fontSize = 24.sp,
        color = SharedState.defaultState.current.unit2
    )
}

@Composable
internal fun LoginAvatar(
    modifier: Modifier,
    loginInfo: LoginInfoTable?,
    userInfo: UserInfo?
) {

    // The branches run in order: no login info gives the logged-out header even when userInfo
    // exists, and the head face string is loaded only when userInfo exists and it is non-empty.
    val str = when {
        loginInfo == null -> {
            R.drawable.public_svg_header
        }
        userInfo == null -> {
            R.drawable.public_svg_header_login
        }
        userInfo.headFace.isNullOrEmpty() -> {
            R.drawable.public_svg_header_login
        }
        else -> {
            userInfo.headFace
        }
    }

    ImageLoader.loadImage(
        str,
        null,
        modifier,
        placeholder = Icons.avatarPlaceholder
    )

}
