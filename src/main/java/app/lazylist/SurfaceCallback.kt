/*
 * Adapts SurfaceHolder.Callback to three function objects, logging each surface lifecycle event
 * before forwarding it.
 */
package app.lazylist

import android.view.SurfaceHolder
import app.functions2.QuaternaryFunction
import app.functions2.UnaryFunction
import com.blankj.utilcode.util.LogUtils

class SurfaceCallback(
    val onCreated: UnaryFunction<SurfaceHolder, Unit>,
    val onDestroyed: UnaryFunction<SurfaceHolder, Unit>,
    val onChanged: QuaternaryFunction<SurfaceHolder, Int, Int, Int, Unit>,
) : SurfaceHolder.Callback {
    /**
     * Format, width and height reach onChanged exactly as received, and the log line is written
     * first, so it appears even if the callback throws.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        LogUtils.d("Surface变化")
        onChanged(holder, format, width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        LogUtils.d("Surface创建")
        onCreated(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LogUtils.d("Surface销毁")
        onDestroyed(holder)
    }
}
