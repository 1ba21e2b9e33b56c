package cn.i4.photochoose.data

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * <pre>
 *     desc   : 图片数据
 * </pre>
 */
@Keep
data class MediaChoose(
        val path: String, val width: Int, val height: Int,
        val check: MutableState<Boolean> = mutableStateOf(false)//是否选中
)
