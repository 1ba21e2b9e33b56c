/*
 * Draws a row of shortcut key tops from a list of states. Each key is a tinted Surface holding a
 * KeyTopItem, which shows the key's image if it has one and its name text if not. Both forms read
 * state.check.value, so a change to that value recomposes the key with its highlight colour. A
 * click on either form passes the key's state to onKeyTopClick.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState
import app.remote.modifier.clickWithDelay
import app.theme.SharedState
import app.ui.text.TextWithFontFamily

/**
 * ショートカットのキートップ一覧
 */
@Composable
fun KeyTopList(
    modifier: Modifier,
    keyTopData: List<KeyboardShortcutTopState>,
    onKeyTopClick: (KeyboardShortcutTopState) -> Unit = DefaultKeyTopListClick,
) {

    // If keyTopData is empty, the loop adds nothing and the row stays empty.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val sizeIn = keyTopData.size
        // The keys share the row width by weight. For 4 keys the weights are 1, 1, 1 and 1.3, a
        // total of 4.3, so the last key takes 1.3/4.3, about 30% of the width.
        for (i in 0 until sizeIn) {
            // 最後のキーは少し広くする
            val weight = if (i == sizeIn - 1) 1.3f else 1f

            // The weight here is 1 or 1.3, so this check holds on every pass.
            require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }

            // The 2.5dp padding is applied after the weight, so it goes inside each key's share
            // and makes the gap between neighbours 5dp.
            Surface(
                modifier = Modifier.weight(weight).padding(2.5.dp), shape = keyShape(),
                color = SharedState.defaultState.current.unit5,
            ) {
                KeyTopItem(
                    modifier = Modifier.fillMaxWidth().height(34.dp),
                    state = keyTopData[i],
                    onKeyTopClick = onKeyTopClick,
                )
            }

        }
    }
}

@Composable
fun KeyTopItem(
    modifier: Modifier,
    state: KeyboardShortcutTopState,
    onKeyTopClick: (KeyboardShortcutTopState) -> Unit = DefaultKeyTopClick,
) {
    val keyImage = state.keyImage

    // 文字か画像か
    if (keyImage != null) {
        // The image branch takes priority, and keyName is used only when keyImage is null.
        val painter = painterResource(keyImage)

        // 画像
        Image(
            modifier = modifier.clickWithDelay {
                onKeyTopClick(state)
            }.wrapContentSize(),
            painter = painter, contentDescription = null,
            colorFilter = if (state.check.value) {
                // A checked key's image is tinted unit1. An unchecked key's image is drawn in its
                // own colours.
                ColorFilter.tint(SharedState.defaultState.current.unit1)
            } else {
                null
            },
        )
    } else {
        // 文字
        Box(
            modifier = modifier.clickWithDelay {
                onKeyTopClick(state)
            }
        ) {

            TextWithFontFamily(
                text = stringResource(state.keyName),
                color = if (state.check.value) {
                    SharedState.defaultState.current.unit1
                } else {
                    SharedState.defaultState.current.unit11.copy(alpha = 0.9f)
                },
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
