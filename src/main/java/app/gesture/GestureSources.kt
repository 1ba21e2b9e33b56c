/*
 * Builds gesture lists from paired string-array resources, plus a fixed list of image resource
 * ids. Each list is computed once. The function objects act as lazy initializers, so resources are
 * read only on a property's first access, and the result is then cached for the life of the
 * process.
 */
package app.gesture

import cn.i4.frame.data.model.resources.GestureDesc
import cn.i4.remote.R
import com.blankj.utilcode.util.StringUtils

object GestureSources {
    object OneFingerGestureList : () -> List<GestureDesc> {
        override fun invoke(): List<GestureDesc> {
            val operates = StringUtils.getStringArray(R.array.public_one_finger_operate)
            val descs = StringUtils.getStringArray(R.array.public_one_finger_desc)
            val gestures = arrayListOf<GestureDesc>()
            var index = 0
            // Operations and descriptions are paired by position, so the description array must be
            // at least as long, or descs[index] throws ArrayIndexOutOfBoundsException; extra
            // descriptions are ignored.
            operates.forEach {
                gestures.add(GestureDesc(it, descs[index]))
                index++
            }

            return gestures
        }
    }

    /**
     * lazy in its default mode is synchronized, so concurrent first reads still build the list
     * only once.
     */
    val oneFingerGestures by lazy(OneFingerGestureList)

    object TwoFingerGestureList : () -> List<GestureDesc> {
        override fun invoke(): List<GestureDesc> {
            val operates = StringUtils.getStringArray(R.array.public_two_finger_operate)
            val descs = StringUtils.getStringArray(R.array.public_two_finger_desc)
            val gestures = arrayListOf<GestureDesc>()
            var index = 0
            // Uses the same position pairing and the same length rule as the one-finger list.
            operates.forEach {
                gestures.add(GestureDesc(it, descs[index]))
                index++
            }

            return gestures
        }
    }

    val twoFingerGestures by lazy(TwoFingerGestureList)

    object GestureImageResources : () -> List<Int> {
        override fun invoke(): List<Int> {
            //初始化手势图片
            val gestureImages = ArrayList<Int>()
            gestureImages.add(R.mipmap.public_gesture_source_1)
            gestureImages.add(R.mipmap.public_gesture_source_2)
            gestureImages.add(R.mipmap.public_gesture_source_3)
            gestureImages.add(R.mipmap.public_gesture_source_4)
            gestureImages.add(R.mipmap.public_gesture_source_5)
            gestureImages.add(R.mipmap.public_gesture_source_6)
            gestureImages.add(R.mipmap.public_gesture_source_7)
            gestureImages.add(R.mipmap.public_gesture_source_8)

            return gestureImages
        }
    }

    val gestureImages by lazy(GestureImageResources)
}
