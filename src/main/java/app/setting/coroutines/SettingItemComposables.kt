/*
 * Holds three composable slot lambdas run with a SharesDialogReceiver receiver, each placing its
 * content on a Modifier padded by the same ComposeHelper.padding call.
 */
package app.setting.coroutines

import androidx.compose.runtime.Composable
import app.lazylist.ToggleIcons
import app.theme.SharedState
import app.theme.UnitValues
import app.ui.text.TextWithSpacing
import cn.i4.remote.R
import compose.ComposeHelper
import layout.SharesDialogReceiver
import layout.SizeModifiers
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier

object SettingItemComposables {
    /**
     * Draws ToggleIcons.backIcon at size 17, with padding arguments 0, 0, 18, 0, 11.
     */
    val horizontalItemLambda: @Composable (SharesDialogReceiver.() -> Unit) = {
        ToggleIcons.backIcon(
            modifier = SizeModifiers.size(
                modifier = ComposeHelper.padding(Modifier, 0.0f, 0.0f, 18, 0.0f, 11),
                size_Dp = 17
            )
        )
    }

    /**
     * Same output as horizontalItemLambda, but a separate value, so editing one leaves the other
     * unchanged.
     */
    val horizontalItemLambda2: @Composable (SharesDialogReceiver.() -> Unit) = {
        ToggleIcons.backIcon(
            modifier = SizeModifiers.size(
                modifier = ComposeHelper.padding(Modifier, 0.0f, 0.0f, 18, 0.0f, 11),
                size_Dp = 17
            )
        )
    }

    /**
     * The cast to UnitValues throws ClassCastException if SharedState.defaultState provides any
     * other type here.
     */
    val feedbackQqItemLambda: @Composable (SharesDialogReceiver.() -> Unit) = {
        TextWithSpacing(
            localString = ComposeHelper.stringResource(R.string.setting_feedback_qq2),
            unit1 = (SharedState.defaultState.current as UnitValues).getUnit1(),
            modifier = ComposeHelper.padding(Modifier, 0.0f, 0.0f, 18, 0.0f, 11),
            style = TextStyle.Default
        )
    }
}
