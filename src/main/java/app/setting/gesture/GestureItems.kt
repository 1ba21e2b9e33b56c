/*
 * Composable list-item lambdas on LazyItemScope, used here under the alias ColorProvider, that
 * pair a title string with a gesture image for each of three gesture steps.
 */
package app.setting.gesture

import androidx.compose.runtime.Composable
import cn.i4.remote.R
import androidx.compose.foundation.lazy.LazyItemScope as ColorProvider

object GestureItems {

    /**
     * Only this first title sets textSize explicitly.
     */
    val gestureOperateOneItem: @Composable ColorProvider.() -> Unit = {
        GestureTitle(R.string.public_gesture_operate_one,  textSize = 14f)
    }

    val gestureImageOneItem: @Composable ColorProvider.() -> Unit = {
        GestureHint(id = R.mipmap.setting_png_gesture_1)
    }

    val gestureOperateTwoItem: @Composable ColorProvider.() -> Unit = {
        GestureTitle(R.string.public_gesture_operate_two)
    }

    val gestureImageTwoItem: @Composable ColorProvider.() -> Unit = {
        GestureHint(id = R.mipmap.setting_png_gesture_2)
    }

    val gestureOperateThreeItem: @Composable ColorProvider.() -> Unit = {
        GestureTitle(R.string.public_gesture_operate_three)
    }

    /**
     * Only the last image adds bottom spacing, padding the end of the sequence.
     */
    val gestureImageThreeItem: @Composable ColorProvider.() -> Unit = {
        GestureHint(id = R.mipmap.setting_png_gesture_3, bottom = 16f)
    }
}
