/*
 * Builds a new DotIndicatorView from the held context on each call.
 */
package app.lock.view

import android.content.Context

class DefaultLockViewFactory(private val context: Context?) : LockViewFactory {

    override fun createIndicator(): DotIndicatorView {
        return DotIndicatorView(context)
    }
}
