/*
 * Wraps one immutable headFace string in a kept data class.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class ModifierHeader(
        val headFace: String
)
