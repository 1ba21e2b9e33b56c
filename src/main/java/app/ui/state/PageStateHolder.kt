/*
 * Keeps page-state content as composable lambda values for screens to plug in. Most of them take
 * DrawerSlidingScope as receiver. networkDisconnectContent takes ColumnScope instead, so it can
 * only be placed inside a column, where its illustration, title and description stack vertically
 * with fixed top paddings. Its text colors come from SharedState.current at composition, and its
 * strings come from resources.
 */
package app.ui.state

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.layout.DrawerSlidingScope
import app.ui.text.TextWithLineHeight
import app.ui.text.TextWithSpacing
import app.theme.SharedState
import cn.i4.remote.R

/**
 * Because this is an object, each lambda below is created once, when the object is first accessed,
 * and the same instance is shared by every caller. Passing the same instance can let Compose skip
 * recomposing content that received it.
 */
object PageStateHolder {

    /**
     * 通用加载中页面
     */
    val loadingContent: @Composable DrawerSlidingScope.() -> Unit = {
    }

    /**
     * 通用加载失败页面
     */
    val errorContent: @Composable DrawerSlidingScope.() -> Unit = {
    }

    /**
     * 通用无数据页面
     */
    val emptyContent: @Composable DrawerSlidingScope.() -> Unit = {
    }

    /**
     * 通用展开状态页面
     */
    val expandContent: @Composable DrawerSlidingScope.() -> Unit = {
    }

    /**
     * 占位页面
     */
    val placeholderContent: @Composable DrawerSlidingScope.() -> Unit = {
    }

    /**
     * 刷新加载失败
     */
    val retryContent: @Composable DrawerSlidingScope.() -> Unit = {
    }

    /**
     * 加载成功
     */
    val successContent: @Composable DrawerSlidingScope.() -> Unit = {
    }
    
    /**
     * 网络断开
     */
    val networkDisconnectContent: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(R.mipmap.public_png_netword_dis),
            contentDescription = null,
            modifier = Modifier.padding(top = 96.dp)
        )

        TextWithLineHeight(
            text = stringResource(R.string.public_net_dis_title),
            color = SharedState.current.unit3,
            modifier = Modifier.padding(top = 38.dp),
            fontWeight = FontWeight.Medium
        )
        TextWithSpacing(
            text = stringResource(R.string.public_net_dis_content),
            color = SharedState.current.unit14,
            modifier = Modifier.padding(top = 11.dp)
        )
    }
}
