package cn.i4.remote.component.reorderable

import androidx.annotation.Keep

/**
 * item position of lazy grid or lazy list
 * @param index corresponding to [LazyListItemInfo.index] or [LazyGridItemInfo.index]
 * @param key corresponding to [LazyListItemInfo.key] or [LazyGridItemInfo.key]
 */
@Keep
data class ItemPosition(
    val index: Int,
    val key: Any?
)
