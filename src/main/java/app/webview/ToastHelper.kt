/*
 * Holds two lazily built toast styles with the same background and white text: one centred, one at
 * the bottom with a vertical offset of 300. Every showToast call uses the bottom style with a
 * short duration.
 */
package app.webview

import android.view.Gravity
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cn.i4.remote.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

/**
 * 吐司工具Helper
 */
object ToastHelper {

    // 居中显示的 toast
    val centerToastLazy by lazy {
        // Built on first access, so the app from Utils.getApp() must be available by then.
        ToastUtils().apply {
            setBgResource(R.drawable.public_toast_background)
            setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.white))
            setGravity(Gravity.CENTER, 0, 0)
        }
    }

    // 底部显示的 toast
    val toastLazy by lazy {
        ToastUtils().apply {
            setBgResource(R.drawable.public_toast_background)
            setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.white))
            setGravity(Gravity.BOTTOM, 0, 300)
        }
    }

    fun showToast(@StringRes resId: Int) {
        toastLazy.setDurationIsLong(false).show(resId)
    }

    fun showToast(text: String?) {
        toastLazy.setDurationIsLong(false).show(text)
    }

    /**
     * Alias of the resource overload.
     */
    fun showToastRes(@StringRes resId: Int) = showToast(resId)
}
