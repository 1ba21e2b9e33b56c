package app.lock.view

import android.content.Context
import o00ooo0o.o00OOO0_2

/**
 * Builds plain dots; the context may be null and is passed on unchanged.
 */
class DefaultLockViewFactory(private val context: Context?) : LockViewFactory, o00OOO0_2 {

    override fun createIndicator(): DotIndicatorView {
        return DotIndicatorView(context)
    }
}
