package cn.i4.frame.data.model.resources

import androidx.annotation.Keep

/**
 * 手势操作说明
 */
@Keep
data class GestureDesc(
    val operate: String,
    val desc: String
)
