/*
 * Converts between dp and px using the app's display density, which is read once when the object
 * loads.
 */
package app.device

import com.blankj.utilcode.util.Utils

/**
 * @Description   屏幕密度、dp与px换算
 * */
object DisplayUtils{

    @JvmField
    var density = Utils.getApp().resources.displayMetrics.density

    init {
        val scaledDensity = Utils.getApp().resources.displayMetrics.scaledDensity
    }


    // 将dp转换为px
    fun dpToPx(dp: Int): Float {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0. The result is not truncated.
        return dp * density + 0.5f
    }

    // 将dp转换为px
    fun dpToPx(dp: Float): Float {
        return dp * density + 0.5f
    }

    // px转dp
    fun pxToDp(px: Float): Int {
        return (px / density + 0.5f).toInt()
    }

}
