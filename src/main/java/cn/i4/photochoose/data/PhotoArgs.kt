/*
 * Photo-picker settings, defaulting to nine selections with no cropping, shared through a mutable
 * companion instance.
 */
package cn.i4.photochoose.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PhotoArgs(
        val maxSelected:Int = 9,
        val isTailor:Boolean = false//是否可以裁剪
):Serializable{
    companion object{
        var args = PhotoArgs()
    }
}
