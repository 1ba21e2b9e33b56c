package cn.i4.remote.component.material.gesture_lock

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 类    名： Dot
 *
 */
@Keep
class Dot(
    var x: Float,
    var y: Float,
    var index: Int,
    var isSelected: Boolean = false,
) : Serializable
