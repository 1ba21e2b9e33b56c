/*
 * Base class giving list items swipe-drawer state: drawerState is observable Compose state, while
 * isDrawerOffset is a plain flag that triggers no recomposition.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 *@描述 实现 侧拉删除 UI 的共有配置数据
 */
@Keep
open class DrawerSlidingItem(
    var drawerState: MutableState<Boolean> = mutableStateOf(false)
) {
    var isDrawerOffset: Boolean = false // 是否左滑开启
}
